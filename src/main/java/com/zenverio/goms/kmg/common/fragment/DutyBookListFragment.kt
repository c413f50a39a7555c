/*
 * Shows the people of one duty group, chosen by the id given to newInstance, in a pull-to-refresh
 * list. The fragment shares a view model scoped to the hosting DutyAddressBookActivity. Once the
 * view exists, setupViews wires the adapter and refresh handler, then observeData listens for
 * updates. Each model update rebuilds the rows from the matching group, pads them with placeholder
 * rows to fill a screen and dismisses the loading dialog. A request-type emission ends the refresh
 * animation.
 */
package com.zenverio.goms.kmg.common.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zenverio.goms.appfmk.base.BaseFragment
import com.zenverio.goms.appfmk.util.DisplayUtils
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.activity.DutyAddressBookActivity
import com.zenverio.goms.kmg.common.adapter.DutyAdapter
import com.zenverio.goms.kmg.model.json.People
import com.zenverio.goms.kmg.model.viewmodel.DutyBookViewModel
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.fragment_duty_book_list.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class DutyBookListFragment : BaseFragment() {

    /**
     * This same Items instance is the adapter's item list, so it is changed in place and followed
     * by notifyDataSetChanged.
     */
    private val peoples = Items()
    private val adapter = MultiTypeAdapter()
    private var dutyId = -1
    private var firstLoad = true//首次加载时不清空列表

    /**
     * Scoped to the activity, so all these fragments share one model; the first access needs the
     * fragment attached to a DutyAddressBookActivity, or the cast fails.
     */
    private val mViewModel by lazy {
        ViewModelProviders.of(activity as DutyAddressBookActivity)[DutyBookViewModel::class.java]
    }

    /**
     * Screen height over the 40dp row height, minus 4, computed once: a 1920 px screen with 120 px
     * rows gives 16 - 4 = 12.
     */
    private val uploadViewNumPerScreen: Int by lazy {
        (DisplayUtils.getScreenHeight(activity as Context?) / activity!!.resources.getDimension(R.dimen.content_height_40dp)).toInt() - 4
    }

    private fun observeData() {
        mViewModel.liveData.run {
            // Observed against this fragment's view lifecycle; every fragment gets
            // each emission and keeps only its own dutyId.
            mModel.observe(viewLifecycleOwner, Observer { m ->
                m?.let {
                    if (m.list != null) {
                        // Later updates drop the old rows, placeholders included, before
                        // refilling.
                        if (!firstLoad) {
                            peoples.clear()
                        }
                        m.list!!.forEach {
                            // People from every group whose id matches are appended.
                            if (it?.id == dutyId && it.peoples != null) peoples.addAll(it.peoples!!)
                        }
                    }
                }
                // This also runs when the emitted model is null.
                if (firstLoad) firstLoad = false
                addPlaceholderPeoples()
                adapter.notifyDataSetChanged()
                LoadingDialog.getInstance().dismiss()
            })
            mHttpRequestType.observe(viewLifecycleOwner, Observer { t ->
                mDutyPtr.refreshComplete()
            })
        }
    }

    private fun addPlaceholderPeoples() {
        //按一屏条目数与当前条目数之差追加占位条目
        val count = Math.max(0, uploadViewNumPerScreen - peoples.size)
        // The range is exclusive, adding count entries: 16 per screen and 10 people gives 6
        // placeholders.
        for (i in 0 until count) {
            // Filler row: every field is null except the last argument, which is true.
            peoples.add(People(null, null, null, null, null, true))
        }
    }

    private fun setupViews() {
        adapter.register(People::class.java, DutyAdapter())
        adapter.items = peoples
        mRecyclerView.adapter = adapter

        mDutyPtr.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Refresh is allowed only when the list can't scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header)
            }

            override fun onRefreshBegin(ptrFrameLayout: PtrFrameLayout) {
                (activity as DutyAddressBookActivity)?.requestData(1)
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Without arguments dutyId stays -1.
            dutyId = it.getInt("id")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_duty_book_list, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before observing, so the first emission has a list to update.
        setupViews()
        observeData()
    }

    companion object {
        /**
         * Stores the id under "id", which onCreate reads back.
         */
        fun newInstance(id: Int) = DutyBookListFragment().apply {
            arguments = Bundle().apply {
                putInt("id", id)
            }
        }
    }

}
