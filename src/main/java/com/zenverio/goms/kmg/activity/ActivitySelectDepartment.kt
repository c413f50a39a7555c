/*
 * Lets the user pick departments from a two-level list and returns the choice to the caller as an
 * activity result. The list comes from a JSON intent extra or from a preferences cache. If neither
 * has data, a loading dialog is shown and a service is started, and a local broadcast tells the
 * activity when to reread the cache. A search panel filters parents and children by name into a
 * separate result list, and its picks are merged back into the main list when the panel is left.
 * Confirming joins the selected ids and names and returns them with the whole list as JSON.
 */
package com.zenverio.goms.kmg.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import butterknife.ButterKnife
import com.zenverio.goms.appfmk.base.BaseActivity
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.application.AppPreferences
import com.zenverio.goms.kmg.common.adapter.DepartmentChildAdapter
import com.zenverio.goms.kmg.common.adapter.DepartmentSelectAdapter
import com.zenverio.goms.kmg.common.adapter.DepartmentTreeAdapter
import com.zenverio.goms.kmg.common.service.ServiceDepartmentList
import com.zenverio.goms.kmg.model.json.DepartmentModel
import com.zenverio.goms.kmg.util.GeneralUtils
import com.zenverio.goms.kmg.util.GsonHolder
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_selected_department.*
import me.drakeet.multitype.MultiTypeAdapter
import java.util.ArrayList

class ActivitySelectDepartment : BaseActivity() {

    companion object {
        /**
         * The extra is added only for a non-empty string; without it the activity falls back to
         * the cache or the service.
         */
        fun createIntent(context: Context, departments: String?) = Intent(context, ActivitySelectDepartment::class.java).apply {
            if (!departments.isNullOrEmpty()) {
                putExtra(departmentKey, departments)
            }
        }

        fun getDepartmentKey(): String {
            return departmentKey
        }

        private var departmentKey = "key_department"
    }

    /**
     * Top-level models shared by both adapters. Index 0 holds the synthetic "all" entry once
     * displayDepartments has run on a non-empty list.
     */
    private var departments: ArrayList<DepartmentModel>? = null
    /**
     * Created once in showQueryPanel and handed to the query adapter by reference, so
     * filterDepartments can refill it in place and then notify.
     */
    private var queryResults: ArrayList<DepartmentModel>? = null
    /**
     * Rebuilt by buildSelectedIds on each call and read afterwards by confirmSelection, so the two
     * must run in that order.
     */
    private val departmentNames = StringBuffer()
    /**
     * Set only on the service path in initView, so onDestroy unregisters only when a receiver was
     * registered.
     */
    private var localReceiver: ActivitySelectDepartment.LocalBroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selected_department)
        ButterKnife.bind(this)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        localReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
        }
    }

    override fun onBackPressed() {
        when {
            // Back closes the search panel without copying querySelect values into select, unlike
            // exitQueryPanel.
            layoutQuery.isShown -> {
                layoutQuery.visibility = View.INVISIBLE
                layoutNormalTitle.visibility = View.VISIBLE
                recyclerView.visibility = View.VISIBLE
                layoutQueryResult.visibility = View.GONE
            }
            else -> super.onBackPressed()
        }
    }

    inner class LocalBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // On success the list is read back from the cache the service filled. The dialog is
            // dismissed either way.
            if (Activity.RESULT_OK == intent.getIntExtra("result", 0)) {
                loadDepartmentsFromCache()
            } else {
                val msg = intent.getStringExtra("msg")
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(this@ActivitySelectDepartment, msg, Toast.LENGTH_SHORT).show()
                }
            }
            LoadingDialog.getInstance().dismiss()
        }
    }

    /**
     * Titles and listeners are set first, then the data source is chosen: the intent extra, then
     * the cache, then the service.
     */
    private fun initView() {
        title_name.text = getString(R.string.send_department)

        image_query.setColorFilter(resources.getColor(R.color.bg_555658), PorterDuff.Mode.SRC_IN)
        btn_query.setOnClickListener { showQueryPanel() }
        btnConfirm.setOnClickListener { confirmSelection() }
        btnCancel.setOnClickListener {
            recyclerView.visibility = View.VISIBLE
            layoutNormalTitle.visibility = View.VISIBLE
            layoutQuery.visibility = View.INVISIBLE
            layoutQueryResult.visibility = View.GONE
            GeneralUtils.hideKeyboard(this)
        }
        etQuery.addTextChangedListener(createTextWatcher())

        val read = intent.getStringExtra(departmentKey)
        if (!TextUtils.isEmpty(read)) {
            departments = GsonHolder.getGson().fromJson(read, object : TypeToken<ArrayList<DepartmentModel>>() {}.type)
            displayDepartments()
        } else {
            val result = loadDepartmentsFromCache()
            if (!result) {//no cache, loading from server
                // Cancelling the loading dialog also closes the activity, since there is no list
                // to show.
                LoadingDialog.getInstance().show(this, DialogInterface.OnCancelListener {
                    it.dismiss()
                    finish()
                })
                // The receiver is registered before startService, so a broadcast sent right away
                // is not missed. It listens for the same action string that is passed to the
                // service in the "action" extra.
                val intentFiler = IntentFilter()
                intentFiler.addAction(".department.list")
                localReceiver = LocalBroadcastReceiver()
                LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver!!, intentFiler)

                val intent = Intent()
                intent.putExtra("action", ".department.list")
                intent.setClass(this, ServiceDepartmentList::class.java)
                startService(intent)
            }
        }
        etQuery.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                exitQueryPanel()
            }
            // Returning false lets the default handling of the action still run after the panel is
            // closed.
            false
        }
    }

    private fun createTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                filterDepartments(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        }
    }

    /**
     * Does nothing until showQueryPanel has created the query adapter. Matching is a
     * case-insensitive substring test on parents and their direct children. For example, "OPS"
     * becomes "ops" and matches both a parent "Flight Ops" and its child "Ground ops". Both are
     * added, so a parent and its child can appear together.
     */
    private fun filterDepartments(filter: String?) {
        departments?.let {
            if (it.size == 0) {
                return
            }
            if (queryRecyclerView.adapter == null) {
                return
            }
            if (TextUtils.isEmpty(filter)) {
                queryResults?.clear()
                queryRecyclerView.adapter!!.notifyDataSetChanged()
                tvNoQueryResult.visibility = View.GONE
                return
            }
            val lowerCase = filter!!.lowercase()
            queryResults?.clear()
            for (departmentModel in it) {
                val name = if (departmentModel.department_name != null) departmentModel.department_name!!.lowercase() else ""
                if (name.contains(lowerCase)) {
                    queryResults?.add(departmentModel)
                }
                departmentModel.son?.let {
                    it.forEach {
                        val sonName = if (it.department_name != null) it.department_name!!.lowercase() else ""
                        if (sonName.contains(lowerCase)) {
                            queryResults?.add(it)
                        }
                    }
                }
            }
            queryRecyclerView.adapter!!.notifyDataSetChanged()
            tvNoQueryResult.visibility = if (queryResults?.isNotEmpty() == true) View.GONE else View.VISIBLE
        }
    }

    /**
     * Returns comma-joined ids, or null when nothing is selected. If the "all" entry at index 0 is
     * selected, only its id is used. Otherwise each selected parent adds its own id and its
     * children are skipped, while an unselected parent adds its selected children instead. For
     * example, parent A (unselected, children B=5 and C=6 selected) and parent D=9 (selected) give
     * "5,6,9" and names "B, C, D, ".
     */
    private fun buildSelectedIds(): String? {
        departmentNames.setLength(0)
        departments?.let {
            if (it.size == 0) {
                return null
            }
            val ids = StringBuffer()
            if (it[0].select) {
                departmentNames.append(getString(R.string.place_all))
                ids.append(it[0].department_id)
            } else {
                // Starts at 1 to skip the "all" entry.
                var row = 1
                while (row < it.size) {
                    val departmentModel = it[row]
                    if (departmentModel.select) {
                        appendDepartmentName(ids, departmentModel.department_id ?: "")
                        departmentNames.append(departmentModel.department_name + ", ")
                    } else {
                        for (sonDepartment in departmentModel.son?: emptyList()) {
                            if (sonDepartment.select) {
                                appendDepartmentName(ids, sonDepartment.department_id ?: "")
                                departmentNames.append(sonDepartment.department_name + ", ")
                            }
                        }
                    }
                    row++
                }
            }
            return if (ids.isNotEmpty()) ids.toString() else null
        }
        return null
    }

    /**
     * Adds a comma only between ids, so the result has none at either end.
     */
    private fun appendDepartmentName(stringBuffer: StringBuffer, id: String) {
        if (stringBuffer.isNotEmpty())
            stringBuffer.append(",")
        stringBuffer.append(id)
    }

    private fun confirmSelection() {
        // With the search panel open, confirm only applies the search picks and closes the panel.
        // The result is sent on the next press.
        if (layoutQuery!!.isShown) {
            exitQueryPanel()
        } else {
            val ids = buildSelectedIds()
            if (ids == null) {
                Toast.makeText(this, "请选择发送部门", Toast.LENGTH_LONG).show()
            } else {
                var departmentNames = this.departmentNames.toString()
                // drop the trailing ", "
                if (departmentNames.length > 2) {
                    departmentNames = departmentNames.substring(0, departmentNames.length - 2)
                }
                // Each top-level model is reset before the list is serialized, so the returned
                // JSON holds the models as they are after reset().
                departments?.forEach { it.reset() }

                val intent = Intent()
                intent.putExtra("department_id", ids)
                intent.putExtra("department_name", departmentNames)
                intent.putExtra("department_list", GsonHolder.getGson().toJson(departments))
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Also redraws the list. It returns true only for a non-empty cached list, which the broadcast
     * receiver and initView rely on.
     */
    private fun loadDepartmentsFromCache(): Boolean {
        val obj = AppPreferences.getInstance().getUserObject(AppPreferences.getInstance().flightFilterKeyPrefix + "department",
                object : TypeToken<ArrayList<DepartmentModel>>() {})
        departments = obj as ArrayList<DepartmentModel>?
        displayDepartments()
        return departments?.isNotEmpty() == true
    }

    private fun displayDepartments() {
        departments?.let {
            // The allButton check keeps repeated calls, such as after the service broadcast, from
            // inserting a second "all" entry.
            if (it.isNotEmpty() && !it[0].allButton) {
                val model = DepartmentModel()
                model.department_name = getString(R.string.place_all)
                model.allButton = true
                it.add(0, model)
            }

            val adapter = MultiTypeAdapter()
            adapter.register(DepartmentModel::class.java)
                    .to(DepartmentTreeAdapter(), DepartmentChildAdapter())
                    .withLinker { _, departmentModel -> if (departmentModel.isChildItem) 1 else 0 }
            // The adapter gets its own list, but the models in it are the same objects as in
            // departments, so later changes to them show up after a notify.
            val list: MutableList<DepartmentModel> = ArrayList()
            it.forEach {
                list.add(it)
            }
            adapter.setItems(list)
            recyclerView.adapter = adapter
        }
    }

    private fun showQueryPanel() {
        recyclerView.visibility = View.INVISIBLE
        layoutNormalTitle.visibility = View.INVISIBLE
        layoutQuery.visibility = View.VISIBLE
        layoutQueryResult.visibility = View.VISIBLE
        etQuery.requestFocus()
        // Clearing the text fires the watcher with an empty filter, which empties any earlier
        // results once the adapter exists.
        etQuery.setText("")
        GeneralUtils.showKeyboard(this)
        if (queryRecyclerView.adapter == null) {
            queryResults = ArrayList()
            val adapter = MultiTypeAdapter()
            adapter.register(DepartmentModel::class.java, DepartmentSelectAdapter())
            adapter.setItems(queryResults!!)
            queryRecyclerView.adapter = adapter
        }
    }

    /**
     * For each non-"all" parent and child whose queryEdited flag is set, querySelect is copied
     * into select. The "all" entry then ends up selected only if every other parent and child is
     * selected. For example, one unselected child out of ten leaves it unselected.
     */
    private fun exitQueryPanel() {
        departments?.let {
            if (it.isEmpty()) {
                return
            }
            var hasNonSelected = false
            for (departmentModel in it) {
                if (!departmentModel.allButton) {
                    if (departmentModel.queryEdited) {
                        departmentModel.select = departmentModel.querySelect
                    }
                    if (!departmentModel.select) {
                        hasNonSelected = true
                    }
                    for (sonDepartment in departmentModel.son?: emptyList()) {
                        if (sonDepartment.queryEdited) {
                            sonDepartment.select = sonDepartment.querySelect
                        }
                        if (!sonDepartment.select) {
                            hasNonSelected = true
                        }
                    }
                }
            }
            it[0].select = !hasNonSelected
            recyclerView.adapter?.notifyDataSetChanged()
            recyclerView.visibility = View.VISIBLE
            layoutNormalTitle.visibility = View.VISIBLE
            layoutQuery.visibility = View.INVISIBLE
            layoutQueryResult.visibility = View.INVISIBLE
            tvNoQueryResult.visibility = View.GONE
            GeneralUtils.hideKeyboard(this)
        }

    }
}
