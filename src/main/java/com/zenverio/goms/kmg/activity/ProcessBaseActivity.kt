/*
 * Adds photo capture and node editing to process screens whose list is shown through mAdapter.
 * popup builds a small menu for a tapped node, and its camera button calls a NodeSelectListener
 * such as itemPhotoListener. That listener stores the node and a generated file name, then passes
 * the name to StoragePermissionHelper.pickImageWithPermission. When an OK result with request code
 * 10 returns, onActivityResult hands the stored name to CameraUtil through a lazily built
 * listener, which uploads the image and refreshes that node's row. selectedNode and photoPath are
 * shared between these steps, so a node must be chosen before the result arrives.
 */
package com.zenverio.goms.kmg.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.zenverio.goms.appfmk.base.BaseActivity
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.application.GOMSPreference
import com.zenverio.goms.kmg.common.adapter.FlightProcessAdapter
import com.zenverio.goms.kmg.common.popup.PopupHelper
import com.zenverio.goms.kmg.model.json.NodeImageItemModel
import com.zenverio.goms.kmg.model.json.ProcessNodeModel
import com.zenverio.goms.kmg.util.CameraUtil
import com.zenverio.goms.kmg.util.ProcessNodeHelper
import com.zenverio.goms.kmg.util.StoragePermissionHelper
import me.drakeet.multitype.MultiTypeAdapter
import java.io.File

open class ProcessBaseActivity : BaseActivity() {

    /**
     * Must be assigned before any upload finishes, because the upload callback refreshes a row
     * through it.
     */
    lateinit var mAdapter: MultiTypeAdapter
    /**
     * Node chosen for the last photo request; it is read again when the capture result and the
     * upload callback arrive.
     */
    private var selectedNode: ProcessNodeModel? = null
    /**
     * Built on the first OK capture result only, then reused for later results.
     */
    private var imageListener: CameraUtil.CaptureResultListener? = null
    /**
     * Holds only the generated file name, not a full path; it stays empty until a node is chosen.
     */
    private var photoPath: String = ""

    val itemPhotoListener = object : FlightProcessAdapter.NodeSelectListener {
        override fun onNodeSelected(itemModel: ProcessNodeModel) {
            selectedNode = itemModel
            // The name joins the current time in milliseconds with the next preference counter, so
            // two taps in the same millisecond still get different names.
            val fileName = System.currentTimeMillis().toString() + "_" + GOMSPreference.getInstance().nextUniqueNumber() + ".jpg"
            photoPath = fileName
            StoragePermissionHelper.pickImageWithPermission(this@ProcessBaseActivity, fileName)
        }
    }

    private fun initImageListener() {
        imageListener = object : CameraUtil.CaptureResultListener {
            override fun onPhotoCaptured(file: File?) {
                // Results that arrive with no chosen node or no file are ignored.
                if (selectedNode != null && file != null) {
                    val newImage = NodeImageItemModel()
                    newImage.imageOriginalPath = file.absolutePath
                    //upload image
                    val nodeHelper = ProcessNodeHelper()
                    // The node's process and node ids say where the image belongs; the image is
                    // attached to the node only after the listener returns an id.
                    nodeHelper.uploadNodeImage(this@ProcessBaseActivity, selectedNode!!.process_id, selectedNode!!.node_id, newImage.imageUrl!!,
                            object : ProcessNodeHelper.ImageIdListener {
                                override fun onImageUploaded(imageId: Int) {
                                    // Attaching the image, marking it new and setting the returned
                                    // id all happen before upload() and the row refresh, so the
                                    // redrawn row sees the final state.
                                    selectedNode!!.onAddImage(newImage)
                                    newImage.isNewImage = true
                                    newImage.setNodeImageId(imageId)

                                    newImage.upload()
                                    mAdapter.notifyItemChanged(selectedNode!!.itemPosition)
                                }
                            })
                }
            }

            // Picked images are not handled here; only captured photos go through the upload path.
            override fun onImageSelected(file: File) {}
        }

    }

    fun popup(clickView: View, clickedItem: ProcessNodeModel, flightNum: String, planeNumAndParking: String, takePhotoListener: FlightProcessAdapter.NodeSelectListener) {
        val popView = LayoutInflater.from(this).inflate(R.layout.pop_flight_process, null, false)
        val height = resources.getDimension(R.dimen.content_height_60dp).toInt()
        val popup = PopupHelper().showPopup(this, clickView, popView, height)

        // The camera is offered only while the node has fewer than two images: a node with 1 image
        // shows it, a node with 2 does not.
        if (clickedItem.imageCount < 2) {
            popView.findViewById<View>(R.id.lineMiddle)!!.visibility = View.VISIBLE
            val btnCamera = popView.findViewById<View>(R.id.btnCamera)!!
            btnCamera.visibility = View.VISIBLE
            btnCamera.setOnClickListener {
                takePhotoListener.onNodeSelected(clickedItem)
                popup.dismiss()
            }
        }
        popView.findViewById<View>(R.id.btnEdit)!!.setOnClickListener {
            // The editor is chosen by node kind: flight process nodes open the flight editor and
            // all others open the goods editor, and both get the same flight and plane texts.
            val intent = if (clickedItem.mIsFlightProcess) {
                FlightProcessNodeEditActivity.createIntent(this, clickedItem, flightNum, planeNumAndParking)
            } else {
                GoodsProcessNodeEditActivity.createIntent(this, clickedItem, flightNum, planeNumAndParking)
            }
            startActivityForResult(intent, 100)
            popup.dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with request code 10 is treated as a capture result; every other
        // result just reaches the base class.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            // Clears a stored long keyed by this activity's class name before the capture result
            // is processed.
            GOMSPreference.getInstance().resetLong(className)

            if (imageListener == null) {
                initImageListener()
            }
            // Passes the name saved in onNodeSelected, so the result is matched to the last chosen
            // node.
            CameraUtil.getInstance().handleCaptureResult(photoPath, imageListener)
        }
    }

}
