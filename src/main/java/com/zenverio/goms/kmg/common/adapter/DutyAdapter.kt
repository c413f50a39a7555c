/*
 * Binds each People item into a duty-list row with a striped background, department and person
 * text, and a phone icon that dials a number. onCreateViewHolder inflates the row through
 * createItemHolder, and onBindViewHolder passes each item to bindItem, which looks up the child
 * views by id on every bind. The first bind stores the row's Context in a field that later binds,
 * the click handlers and buildCallText all reuse, so buildCallText cannot run before a row has
 * been bound. Rows flagged isUpload are drawn blank.
 */
package com.zenverio.goms.kmg.common.adapter

import android.content.Context
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.appfmk.util.SpannableUtils
import com.zenverio.goms.appfmk.util.dialPhone
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.common.popup.ActionSheetDialog
import com.zenverio.goms.kmg.model.json.People
import com.zenverio.goms.kmg.util.GeneralUtils
import me.drakeet.multitype.ItemViewBinder

class DutyAdapter : ItemViewBinder<People, DutyAdapter.DutyViewHolder>() {
    /**
     * Filled on the first bindItem call and kept for the adapter's lifetime; it stays null until a
     * row is bound.
     */
    private var context: Context? = null

    protected fun createItemHolder(inflater: LayoutInflater, parent: ViewGroup): DutyViewHolder {
        val view = inflater.inflate(R.layout.item_duty_book_list, parent, false)
        return DutyViewHolder(view)
    }

    override fun onBindViewHolder(holder: DutyViewHolder, item: People) {
        bindItem(holder, item)
    }

    protected fun bindItem(holder: DutyViewHolder, item: People) {
        val position = holder.getLayoutPosition()
        val itemView = holder.itemView
        if (context == null) {
            val layout = itemView.findViewById<View>(R.id.layoutDuty) as LinearLayout
            context = layout.context
        }
        // Stripes rows by layout position: even positions (0, 2, …) get bg_f6f8fa and odd ones
        // white. The position is read at bind time, so a row that moves without being rebound
        // keeps its old shade.
        itemView.setBackgroundColor(if (position % 2 == 0) context!!.resources.getColor(R.color.bg_f6f8fa) else context!!.resources.getColor(R.color.white))
        // Recycled rows can carry text and a visible icon from an earlier item, so each of these
        // views is reset before the early return.
        if (item.isUpload) {
            val mTvDepartment = itemView.findViewById<View>(R.id.mTvDepartment) as TextView
            mTvDepartment.text = ""
            val mTvPerson = itemView.findViewById<View>(R.id.mTvPerson) as TextView
            mTvPerson.text = ""
            val mLineView = itemView.findViewById<View>(R.id.mLineView)!!
            mLineView.visibility = View.INVISIBLE
            val mIvPhone = itemView.findViewById<View>(R.id.mIvPhone) as ImageView
            mIvPhone.visibility = View.INVISIBLE
            return
        }
        val mTvDepartment = itemView.findViewById<View>(R.id.mTvDepartment) as TextView
        mTvDepartment.text = GeneralUtils.getValueOrNoData(item.department_name)
        val mTvPerson = itemView.findViewById<View>(R.id.mTvPerson) as TextView
        mTvPerson.text = GeneralUtils.getValueOrNoData(item.user_name)
        val phoneIsNull = item.user_phone.isNullOrEmpty()
        val telIsNull = item.user_tel.isNullOrEmpty()
        // The separator and icon show when at least one of user_phone and user_tel is non-empty;
        // both must be null or empty to hide them.
        val mPhoneIsNull = phoneIsNull && telIsNull
        val mLineView = itemView.findViewById<View>(R.id.mLineView)!!
        mLineView.visibility = if (mPhoneIsNull) View.INVISIBLE else View.VISIBLE
        val mIvPhone = itemView.findViewById<View>(R.id.mIvPhone) as ImageView
        if (mPhoneIsNull) {
            val mIvPhone = itemView.findViewById<View>(R.id.mIvPhone)!!
            // Drops any listener left on this recycled row by a previous item.
            mIvPhone.setOnClickListener(null)
            mIvPhone.visibility = View.INVISIBLE
        } else {
            val mIvPhone = itemView.findViewById<View>(R.id.mIvPhone)!!
            mIvPhone.visibility = View.VISIBLE
            mIvPhone.setOnClickListener(View.OnClickListener {
                if (!phoneIsNull && !telIsNull) {
                    //两个号码均不空,展示弹窗
                    val mobilePhone: String = item.user_tel!!.trim()
                    val telPhone: String = item.user_phone!!.trim()
                    // The sheet lists user_tel first and user_phone second, and each entry dials
                    // its own trimmed number.
                    ActionSheetDialog(context).build()
                            .setTextColor(R.color.text_333945)
                            .addItem(buildCallText(mobilePhone)) { context?.let { it.dialPhone(mobilePhone.trim()) } }
                            .addItem(buildCallText(telPhone)) { context?.let { it.dialPhone(telPhone.trim()) } }
                            .show()
                } else {
                    //只有一个号码有值，直接拨打
                    if (!phoneIsNull) {
                        if (context == null) return@OnClickListener
                        context!!.dialPhone(item.user_phone!!.trim())
                    } else {
                        // Reaching this branch means user_phone is empty, so user_tel holds the
                        // only number.
                        if (telIsNull) return@OnClickListener
                        if (context == null) return@OnClickListener
                        context!!.dialPhone(item.user_tel!!.trim())
                    }
                }
            })
        }
    }

    /**
     * Joins the call label and the number, coloring the label text_333945 and the number bg_title.
     * For example, a 2-character label and an 11-digit number give spans 0–2 and 2–13. It reads
     * the cached context, so it only works after a bind.
     */
    private fun buildCallText(s: String): SpannableString {
        val call = context!!.getString(R.string.call)
        val oneLen = call.length
        val twoLen = s.length
        return SpannableUtils.doubleColorSpan(call + s,
                context!!.resources?.getColor(R.color.text_333945),
                0,
                oneLen,
                context!!.resources?.getColor(R.color.bg_title),
                oneLen, oneLen + twoLen)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, rootView: ViewGroup): DutyViewHolder {
        return createItemHolder(inflater, rootView)
    }

    class DutyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
