/*
 * Records and deletes goods-process nodes in a list of ProcessNodeModel rows, choosing the
 * interaction from each node's ensure_mode: a time pick, a yes/no confirmation, free text entry,
 * or a drawn signature. Time, confirm and entry records go through addProcessNode, which hands the
 * parameters to the repository. Signatures take their own path: the signature's address is sent to
 * the server first, and a local entry is added only after an id comes back. Deletes go to the
 * server and change the model only on success. When a node's list goes from empty to one entry or
 * back, updateNodeTypeCount adjusts the nearest NodeTypeModel header above the row.
 */
package com.zenverio.goms.kmg.common.adapter

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.zenverio.android.http.RetrofitClient
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.http.DialogNetworkObserver
import com.zenverio.goms.appfmk.util.DisplayUtils
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.application.AppPreferences
import com.zenverio.goms.kmg.network.RequestSigner
import com.zenverio.goms.kmg.model.api.IFlightApi
import com.zenverio.goms.kmg.model.json.AddNodeResponseModel
import com.zenverio.goms.kmg.model.json.GoodsNodeModel
import com.zenverio.goms.kmg.model.json.ModelDeleteNodeResponse
import com.zenverio.goms.kmg.model.json.NodeImageItemModel
import com.zenverio.goms.kmg.model.json.NodeItemModel
import com.zenverio.goms.kmg.model.json.NodeTypeModel
import com.zenverio.goms.kmg.model.json.ProcessNodeModel
import com.zenverio.goms.kmg.model.json.SignatureModel
import com.zenverio.goms.kmg.util.GeneralUtils
import com.zenverio.goms.kmg.util.ProcessNodeHelper
import com.zenverio.goms.kmg.util.SignatureDialog

class GoodsNodeAdapter(mActivity: Activity) : FlightProcessAdapter(mActivity) {

    /**
     * Kept as a property so the dialog callbacks, toasts and string lookups below can use the
     * activity long after the constructor has run.
     */
    private val activity: Activity = mActivity

    override fun showDatePicker(holder: ItemViewHolder, model: ProcessNodeModel) {
        val goodsNodeModel = model as GoodsNodeModel
        // Only TYPE_TIME nodes open the parent's date picker; every other mode goes straight to
        // onRecordNode with time 0 and piece index 0, because those modes take the current time in
        // seconds when the user finishes their dialog.
        if (goodsNodeModel.ensure_mode != GoodsNodeModel.TYPE_TIME) {
            onRecordNode(holder, model, 0, 0)
        } else {
            super.showDatePicker(holder, model)
        }
    }

    override fun onRecordNode(holder: ItemViewHolder, item: ProcessNodeModel, time: Long, pieceIndexOfEditingPart: Int) {

        // A mode matching none of the four constants records nothing and leaves the row as it is.
        // Only TYPE_TIME uses the time and piece index passed in; the other modes ignore them.
        when ((item as GoodsNodeModel).ensure_mode) {
            GoodsNodeModel.TYPE_TIME -> addProcessNode(holder, item, time, "", pieceIndexOfEditingPart)
            GoodsNodeModel.TYPE_CONFIRM -> showConfirmDialog(holder, item)
            GoodsNodeModel.TYPE_ENTER -> showEnterDialog(holder, item)
            GoodsNodeModel.TYPE_SIGNATURE -> pickSignature(holder, item)
        }
    }

    override fun onNodeTap(holder: ItemViewHolder, item: ProcessNodeModel) {
        val goodsNodeModel = item as GoodsNodeModel
        // Signature nodes remove only their newest entry through the signature delete request;
        // other modes go through deleteNode, which takes its entry from getDeleteItem.
        if (goodsNodeModel.ensure_mode != GoodsNodeModel.TYPE_SIGNATURE) {
            val position = getPosition(holder)
            deleteNode(position, item)
        } else {
            deleteLatestSignature(holder, item)
        }


    }

    override fun bindExtra(holder: ItemViewHolder, goodsNodeModel: GoodsNodeModel, payloads: List<Any>) {
        super.bindExtra(holder, goodsNodeModel, payloads)

        // The info text is made visible by default and hidden again below only for signature nodes
        // that already have pictures.
        val tvNodeInfo = holder.itemView.findViewById<TextView>(R.id.tv_node_info)!!
        tvNodeInfo.visibility = View.VISIBLE
        // Worked case: a signature node with imageCount 2 gives showInfo true and showUnderline
        // false; with imageCount 0 it is the reverse; any non-signature node gets both false, so
        // it keeps the bottom detail image and skips both blocks below.
        val showInfo = goodsNodeModel.ensure_mode == GoodsNodeModel.TYPE_SIGNATURE && goodsNodeModel.imageCount > 0
        val showUnderline = goodsNodeModel.ensure_mode == GoodsNodeModel.TYPE_SIGNATURE && goodsNodeModel.imageCount == 0

        // Planned-time fields are hidden for every goods node, whatever its mode.
        holder.itemView.findViewById<TextView>(R.id.tvPlaneTimeText)!!.visibility = View.GONE
        holder.itemView.findViewById<TextView>(R.id.tv_plan_time)!!.visibility = View.GONE

        if (showUnderline) {
            holder.itemView.findViewById<View>(R.id.underline)!!.visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.img_detail_top)!!.visibility = View.INVISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.layout_node_image_and_info)!!.visibility = View.GONE
        }

        if (showInfo) {

            // Clearing the click listener stops taps on this area for signature nodes that already
            // have pictures.
            holder.itemView.findViewById<LinearLayout>(R.id.layout_source_and_info)!!.setOnClickListener(null)
            tvNodeInfo.visibility = View.GONE
        }
        // Set in both cases, so a reused row does not keep the value from a previous bind.
        holder.itemView.findViewById<ImageView>(R.id.imgDetailBottom)!!.visibility = if (showInfo) View.GONE else View.VISIBLE

        // For entry and confirm nodes the browse-mode line is the recorded text, or the confirm
        // text, directly followed by the node time, with no separator added here.
        if (goodsNodeModel.ensure_mode == GoodsNodeModel.TYPE_ENTER) {

            holder.itemView.findViewById<TextView>(R.id.tv_node_time_browse_mode)!!.text = goodsNodeModel.enterContent + goodsNodeModel.getNodeTime(activity)
        } else if (goodsNodeModel.ensure_mode == GoodsNodeModel.TYPE_CONFIRM) {
            holder.itemView.findViewById<TextView>(R.id.tv_node_time_browse_mode)!!.text = goodsNodeModel.getConfirmText(activity) + goodsNodeModel.getNodeTime(activity)
        }


    }

    /**
     * 填写
     */
    private fun showEnterDialog(holder: ItemViewHolder, model: ProcessNodeModel) {

        val context = holder.itemView.context
        val editText = EditText(context)
        val container = FrameLayout(context)
        // 24 dp converted to pixels goes on the left and right, half of it on top and none at the
        // bottom.
        val padding = DisplayUtils.dpToPx(context, 24)
        container.setPadding(padding, padding / 2, padding, 0)
        container.addView(editText)
        AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.enter, GeneralUtils.getValueOrNoData(model.node_name)))
                .setView(container)
                .setNegativeButton(R.string.cancel, object : DialogInterface.OnClickListener {
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        // Cancelling records nothing; redrawing the row restores it from the
                        // unchanged model.
                        adapter.notifyItemChanged(getPosition(holder))
                    }

                })
                .setPositiveButton(R.string.confirm) { _, _ ->
                    val inputText = editText.text.toString().trim()

                    // The input is trimmed first, so text that is empty or only spaces records
                    // nothing, and the dialog closes without the row being redrawn.
                    if (inputText.isNotEmpty()) {
                        // Time is sent in seconds (milliseconds / 1000); the piece index is 0
                        // because entry nodes have no editing part.
                        addProcessNode(holder, model, System.currentTimeMillis() / 1000, inputText, 0)
                    }

                }
                .create()
                .show()

    }

    /**
     * 确认
     */
    private fun showConfirmDialog(holder: ItemViewHolder, model: ProcessNodeModel) {
        val context = holder.itemView.context

        // Both answers record a node at the current time in seconds: "No" sends "0" and "Yes"
        // sends "1" as the input text, so a refusal is still a recorded entry.
        AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.is_confirm, GeneralUtils.getValueOrNoData(model.node_name)))
                .setNegativeButton(R.string.no, object : DialogInterface.OnClickListener {

                    override fun onClick(p0: DialogInterface?, p1: Int) {

                        addProcessNode(holder, model, System.currentTimeMillis() / 1000, "0", 0)
                    }
                })
                .setPositiveButton(R.string.yes) { _, _ ->
                    addProcessNode(holder, model, System.currentTimeMillis() / 1000, "1", 0)
                }
                .create()
                .show()
    }

    /**
     * 电子签名
     */
    private fun pickSignature(holder: ItemViewHolder, goodsNodeModel: GoodsNodeModel) {


        // There are three stages: the user draws, the signature's address is sent to the server,
        // and only once the server returns an id is a local entry added and the picture itself
        // uploaded.
        val signatureDialog = SignatureDialog(activity)
        signatureDialog.show(object : SignatureDialog.SignatureListener {

            override fun onCancel() {
                adapter.notifyItemChanged(getPosition(holder))
            }

            override fun onSigned(signaturePath: String) {

                val nodeImageItemModel = NodeImageItemModel()
                nodeImageItemModel.imageOriginalPath = signaturePath

                // Both arguments are unwrapped with !!, so a missing fid or imageUrl throws before
                // any request is sent.
                uploadSignature(activity, goodsNodeModel.fid!!, nodeImageItemModel.imageUrl!!, object : SignatureCallback {
                    override fun onSignatureAdded(signatureId: Int) {
                        nodeImageItemModel.nodeImageId = signatureId

                        // The node time and the new entry's time are the same current time in
                        // seconds.
                        goodsNodeModel.nodeTime = System.currentTimeMillis() / 1000
                        val nodeItemModel = NodeItemModel()
                        nodeItemModel.node_time = goodsNodeModel.nodeTime
                        // Marking the entry as the current user's is what lets
                        // deleteLatestSignature later accept it for removal.
                        nodeItemModel.set_mine(true)
                        nodeItemModel.node_username = AppPreferences.getInstance().loginModel.truename
                        nodeItemModel.from_client = "APP"
                        // The uploaded address, as the server sends it back, so the delete finds this
                        // entry's picture and id by it.
                        nodeItemModel.signaturePath = nodeImageItemModel.imageUrl
                        // An empty list is replaced as well as a null one, which loses nothing
                        // since it held no entries.
                        if (goodsNodeModel.node_list.isNullOrEmpty()) {
                            goodsNodeModel.node_list = ArrayList()
                        }
                        goodsNodeModel.node_list?.add(nodeItemModel)

                        adapter.notifyItemChanged(getPosition(holder))
                        // The image is attached to the node, and its upload started, only after
                        // the server has issued the id set above.
                        goodsNodeModel.onAddImage(nodeImageItemModel)
                        nodeImageItemModel.upload()

                    }


                })

            }


        })
    }

    private fun deleteLatestSignature(holder: ItemViewHolder, model: ProcessNodeModel) {
        // Only the last entry can be removed; node_list must be non-null and non-empty, because !!
        // and last() throw otherwise.
        val nodeItemModel = model.node_list!!.last()
        // Entries made by other users are refused with a long toast, and the row is redrawn
        // unchanged.
        if (!nodeItemModel.is_mine()) {
            Toast.makeText(activity, activity.getString(R.string.can_not_delete_other_people_node), Toast.LENGTH_LONG).show()
            adapter.notifyItemChanged(getPosition(holder))
            return
        }
        // When the lookup by path gives 0, the entry is removed from the model only and no request
        // is sent.
        if (model.getSignatureId(nodeItemModel.signaturePath) == 0) {
            model.deleteSignatureItem(nodeItemModel.signaturePath)
            adapter.notifyItemChanged(getPosition(holder))
            return
        }
        val params = HashMap<String, Any>()
        params["uid"] = AppPreferences.getInstance().userId
        // A null fid is sent as an empty string.
        params["fid"] = model.fid ?: ""
        // The id comes from a lookup by the signature's path.
        params["signature_id"] = model.getSignatureId(nodeItemModel.signaturePath)
        RetrofitClient.createRetrofit()
                .create(IFlightApi::class.java)
                .deleteSignature(RequestSigner.sign(params, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DialogNetworkObserver<Any?>(activity, true) {
                    // On failure the model is untouched, and the row is redrawn to its existing
                    // state.
                    override fun onFailure(e: Throwable) {
                        ErrorHandler.showError(activity, e)
                        adapter.notifyItemChanged(getPosition(holder))

                    }

                    // The model changes only after the server accepts the delete.
                    override fun onSuccess(response: Any?) {
                        model.deleteSignatureItem(nodeItemModel.signaturePath)
                        adapter.notifyItemChanged(getPosition(holder))
                        Toast.makeText(activity, activity.getString(R.string.delete_success), Toast.LENGTH_SHORT).show()

                    }
                })


    }

    /**
     * The request is subscribed before the loading dialog is shown; onSubscribe stores the
     * Disposable so that cancelling that dialog can dispose the request.
     */
    private fun uploadSignature(activity: Activity, fid: String, signaturePath: String, callback: SignatureCallback) {
        // Shared by the observer and the cancel listener below; it stays null until onSubscribe
        // runs.
        var disposable: Disposable? = null
        val params = HashMap<String, Any>()
        params["uid"] = AppPreferences.getInstance().userId
        params["fid"] = fid
        params["signature_pic"] = signaturePath

        RetrofitClient.createRetrofit()
                .create(IFlightApi::class.java)
                .signature(RequestSigner.sign(params, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DialogNetworkObserver<SignatureModel.ResponseModel?>() {
                    override fun onFailure(e: Throwable) {
                        LoadingDialog.getInstance().dismiss()
                        // The message joins the fixed failure text, a newline and the error text
                        // in parentheses.
                        val message = activity.getString(R.string.upload_image_url_failure) + '\n' + '(' + ErrorHandler.getErrorMessage(activity, e) + ')'
                        androidx.appcompat.app.AlertDialog.Builder(activity)
                                .setMessage(message)
                                .setPositiveButton(R.string.confirm) { _, _ -> uploadSignature(activity, fid, signaturePath, callback) }
                                .setNegativeButton(R.string.cancel, null)
                                .show()
                    }

                    override fun onSuccess(responseModel: SignatureModel.ResponseModel?) {
                        LoadingDialog.getInstance().dismiss()
                        // The callback fires only when both the response and its signature_id are
                        // present; otherwise the dialog closes and nothing is recorded.
                        responseModel?.signature_id?.let { callback.onSignatureAdded(it) }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposable = d
                    }
                })

        // Cancelling the loading dialog disposes the pending request
        LoadingDialog.getInstance().show(activity, DialogInterface.OnCancelListener { disposable?.dispose() })
    }

    /**
     * Lets pickSignature continue only after the server has returned the new signature's id.
     */
    interface SignatureCallback {
        fun onSignatureAdded(signatureId: Int)
    }

    override fun deleteNode(position: Int, model: ProcessNodeModel) {
        // A null result reuses the message about other people's nodes and sends no request.
        val deleteItem = model.getDeleteItem()
        if (deleteItem == null) {
            Toast.makeText(activity, activity.getString(R.string.can_not_delete_other_people_node), Toast.LENGTH_LONG).show()
            adapter.notifyItemChanged(position)
            return
        }
        val params = HashMap<String, Any>()
        params["uid"] = AppPreferences.getInstance().userId
        params["process_id"] = model.process_id
        params["node_data_id"] = deleteItem.node_data_id
        RetrofitClient.createRetrofit()
                .create(IFlightApi::class.java)
                .deleteProcessNode(RequestSigner.sign(params, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DialogNetworkObserver<Any?>(activity, true) {
                    // The error is shown, but the row is not redrawn here.
                    override fun onFailure(e: Throwable) {
                        ErrorHandler.showError(activity, e)
                    }

                    override fun onSuccess(response: Any?) {
                        model.node_list?.remove(deleteItem)
                        model.lastNodeItem = null
                        adapter.notifyItemChanged(position)
                        // When the last entry goes, the group header above loses one; for example,
                        // a header counting 3 recorded nodes drops to 2.
                        if (model.node_list?.size == 0) {
                            updateNodeTypeCount(position, -1)
                        }
                        Toast.makeText(activity, activity.getString(R.string.delete_success), Toast.LENGTH_SHORT).show()
                    }
                })
    }

    private fun addProcessNode(holder: ItemViewHolder, model: ProcessNodeModel, time: Long,
                               inputText: String, pieceIndexOfEditingPart: Int) {

        // Node ids and message fields are built separately by the repository and passed together
        // to addGoodsNode.
        val params = repository
                .buildNodeParams(model.process_id, model.node_id)
        val messageParams = repository
                .buildNodeMessageParams(model.node_info, time, inputText, pieceIndexOfEditingPart)

        val listener = object : ProcessNodeHelper.ResponseListener {
            override fun onAddNodeSuccess(response: AddNodeResponseModel?) {
                // A null response still shows the success toast and redraws the row, but adds no
                // entry to the model.
                if (response != null) {
                    // node_data_info is unwrapped with !!, so a response without it throws here.
                    model.onAddGoodsNode(response.node_data_info!!, inputText)
                }
                Toast.makeText(activity, activity.getString(R.string.record_success), Toast.LENGTH_SHORT).show()
                adapter.notifyItemChanged(getPosition(holder))
                // A size of 1 after adding means the list was empty before, so the header count
                // rises by one; the matching test in deleteNode covers the reverse.
                if (model.node_list?.size == 1) {
                    updateNodeTypeCount(getPosition(holder), 1)
                }
            }

            override fun onError() {
                adapter.notifyItemChanged(getPosition(holder))
            }

            override fun onDeleteNodeSuccess(response: ModelDeleteNodeResponse?) {

            }

        }

        repository
            .addGoodsNode(activity, params, messageParams, listener);
    }

    /**
     * Walks upward from the row to index 0 and changes only the first NodeTypeModel it meets, the
     * header of this row's group. Example: with headers at 0 and 3, a call for position 5 with
     * delta -1 checks 5, 4 and then 3, lowers that header's count by one and stops. If no header
     * lies above the row, nothing changes.
     */
    private fun updateNodeTypeCount(adapterPosition: Int, delta: Int) {
        for (i in adapterPosition downTo 0) {
            val item = adapter.items[i]
            if (item is NodeTypeModel) {
                item.count += delta
                adapter.notifyItemChanged(i)
                break
            }
        }
    }
}
