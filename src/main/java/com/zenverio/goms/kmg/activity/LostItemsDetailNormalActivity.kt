/*
 * Shows the details of one lost item passed in through intent extras, together with a pickup tip
 * that includes a phone contact. createIntent writes the item fields under string keys, and
 * initView reads them back, so both sides must use the same keys. The tip comes from a cached
 * preference object when one exists, and otherwise from the view model. bindTip fills in the tip
 * text and splits its phone field into the numbers that the phone label's action sheet offers to
 * dial.
 */
package com.zenverio.goms.kmg.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zenverio.goms.appfmk.base.BaseActivity
import com.zenverio.goms.appfmk.util.SpannableUtil
import com.zenverio.goms.appfmk.util.dialPhone
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.application.GOMSPreference
import com.zenverio.goms.kmg.common.popup.ActionSheetDialog
import com.zenverio.goms.kmg.model.json.ModelLostTip
import com.zenverio.goms.kmg.model.viewmodel.LostListViewModel
import com.zenverio.goms.kmg.util.GeneralUtils
import kotlinx.android.synthetic.main.activity_lost_items_detail_normal.*

/**
 * 失物详情
 */
class LostItemsDetailNormalActivity : BaseActivity() {

    companion object {
        /**
         * Every extra except addTime may be null. The keys written here are the exact keys
         * initView reads, so renaming one side alone leaves that field empty.
         */
        fun createIntent(
            context: Context, subCategoryName: String?, categoryName: String?, pickup_place: String?
            , addTime: String, ewm: String?
        ): Intent {
            val intent = Intent(context, LostItemsDetailNormalActivity::class.java)
            intent.putExtra("categpory_son_name",subCategoryName)
            intent.putExtra("categpory_name",categoryName)
            intent.putExtra("pickup_place",pickup_place)
            intent.putExtra("add_time",addTime)
            intent.putExtra("ewm",ewm)
            return intent
        }
    }

    // Created on first access and tied to this activity, so the tip request and its LiveData
    // observer share one instance.
    private val mViewModel : LostListViewModel by lazy { ViewModelProviders.of(this).get(LostListViewModel::class.java) }
    // Phone numbers taken from the tip; null until bindTip runs, and the tap handler does nothing
    // while this is null or empty.
    private var mobileParts: List<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lost_items_detail_normal)

        initView()
    }

    private fun initView() {
        val subCategoryName = intent.getStringExtra("categpory_son_name")
        val categoryName = intent.getStringExtra("categpory_name")
        val place = intent.getStringExtra("pickup_place")
        val time = intent.getStringExtra("add_time")
        val ewm = intent.getStringExtra("ewm")

        title_name.text = getString(R.string.lost_items)

        // Missing names fall back to the no-data text, so a null sub-category with category "Bag"
        // shows the placeholder, a slash, then Bag.
        mTvLostTypeDetail.text = GeneralUtils.getValueOrNoData(subCategoryName) +"/"+ GeneralUtils.getValueOrNoData(categoryName)
        mTvLostPlaceDetail.text = GeneralUtils.getValueOrNoData(place)
        // The time is shown as given, without the no-data fallback that the other fields use.
        mTvLostTimeDetail.text = time
        mTvProductCodeDetail.text = GeneralUtils.getValueOrNoData(ewm)

        mTvTipPhone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mobileParts.isNullOrEmpty()){
                    return
                }

                // addItem's return value replaces dialog on each pass, so the sheet ends up with
                // one entry per number, in the order the numbers appear in the tip.
                var dialog: ActionSheetDialog? =
                        ActionSheetDialog(this@LostItemsDetailNormalActivity)
                                .build()
                                .setTextColor(R.color.text_333945)
                mobileParts?.forEach { number ->
                    dialog = dialog?.addItem(createCallSpan(number), object : ActionSheetDialog.OnSheetItemClickListener{
                        override fun onItemClick(which: Int) {
                            // Each entry dials the number it was built from and ignores the
                            // reported index.
                            dialPhone(number)
                        }
                    })
                }
                dialog?.show()
            }
        })

        // A cached tip is shown at once and no request is made; without one, the view model is
        // asked to load it.
        val tip = GOMSPreference.getInstance().getUserObject("lost_tip", ModelLostTip::class.java)
        if (tip != null) {
            bindTip(tip)
        } else {
            mViewModel.getLostTip()
        }
        // The observer is registered in both cases and rebinds on every non-null value, so a later
        // tip replaces the shown text and numbers.
        mViewModel.getLostTipLiveData().observe(this, Observer {
            if (it != null) {
                bindTip(it)
            }
        })
    }

    private fun bindTip(tip: ModelLostTip) {
        val s = getString(R.string.lost_detail_tips_content)
        // The format string receives content, time and place in that order, so its placeholders
        // must follow the same order.
        mTvTip1.text = String.format(s, tip.content, tip.time, tip.place)

        mTvTipPhone.text = tip.mobile
        // Trimming first keeps outer spaces from producing empty parts, so "123 456" becomes
        // ["123", "456"]; a null mobile leaves mobileParts null.
        mobileParts = tip.mobile?.trim()?.split(" ");
    }

    // Builds the label for one action-sheet entry: the call text followed directly by the number,
    // each in its own colour.
    private fun createCallSpan(mobile: String): SpannableString {
        val call = getString(R.string.call)
        val callLen = call.length
        val telLen = mobile.length
        val text = call + mobile
        val labelColor = resources?.getColor(R.color.text_333945)
        val numberColor = resources?.getColor(R.color.bg_title)
        // The label is coloured labelColor over [0, callLen) and the number numberColor over
        // [callLen, callLen + telLen), which covers the whole text.
        return SpannableUtil.doubleColorSpan(text, labelColor, 0, callLen, numberColor, callLen, callLen + telLen)
    }
}
