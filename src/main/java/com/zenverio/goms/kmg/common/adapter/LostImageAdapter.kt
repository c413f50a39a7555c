/*
 * Binds each cell of a list of lost-item images in one of two modes, fixed at construction. In
 * edit mode, a placeholder cell offers taking or uploading a photo, and real images carry a delete
 * icon; both actions report back through EventBus events rather than callbacks. In browse mode,
 * tapping an image opens the full-screen browser over the images list passed in, which must then
 * be non-null.
 */
package com.zenverio.goms.kmg.common.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.android.util.ImageLoader
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.activity.ImageBrowseActivity
import com.zenverio.goms.kmg.common.popup.ActionSheetDialog
import com.zenverio.goms.kmg.lost.LostRecordUploader
import com.zenverio.goms.kmg.model.event.LostReportEvent
import com.zenverio.goms.kmg.model.json.ImageBrowseModel
import com.zenverio.goms.kmg.model.json.ModelLostImage
import de.greenrobot.event.EventBus
import me.drakeet.multitype.ItemViewBinder

/**
 * 丢失物品图片列表
 */

class LostImageAdapter(
    private val activity: Activity,
    private val editable: Boolean = false,
    private val images: ArrayList<ImageBrowseModel>? = null

) : ItemViewBinder<Any, RecyclerView.ViewHolder>() {

    /**
     * Every item must be a ModelLostImage and every holder an ImageViewHolder; any other type
     * fails the cast.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {
        bindLostImage(holder as ImageViewHolder, data as ModelLostImage)
    }

    /**
     * Holds no view references, so bindLostImage looks its views up by id on every bind.
     */
    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view)

    protected fun bindLostImage(holder: ImageViewHolder, item: ModelLostImage) {
        if (editable) {//编辑状态
            if (item.isPlaceHolder) {//占位符
                //隐藏删除图标
                holder.itemView.findViewById<ImageView>(R.id.ivLostImageDelete)!!.visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.ivLostImage)!!
                    .setImageDrawable(activity.resources.getDrawable(R.drawable.ic_lost_add_image))
                // 点击选择拍照或上传
                holder.itemView.findViewById<ImageView>(R.id.ivLostImage)!!.setOnClickListener(
                    View.OnClickListener {

                        // The sheet posts LostImageAddEvent with 1 for taking a photo and 0 for
                        // uploading; the event's listener decides how to obtain the image.
                        ActionSheetDialog(activity)
                            .build()
                            .addItem(
                                activity.getString(R.string.take_photo),
                                ActionSheetDialog.OnSheetItemClickListener {
                                    EventBus.getDefault().post(LostReportEvent.LostImageAddEvent(1))
                                }
                            )
                            .addItem(activity.getString(R.string.upload), ActionSheetDialog.OnSheetItemClickListener {
                                EventBus.getDefault().post(LostReportEvent.LostImageAddEvent(0))
                            })
                            .show()
                    }
                )
            } else {
                //显示删除图标
                holder.itemView.findViewById<ImageView>(R.id.ivLostImageDelete)!!.visibility = View.VISIBLE
                //加载图片
                ImageLoader.with(activity).into(item.img, holder.itemView.findViewById<ImageView>(R.id.ivLostImage))
                // 点击删除图片
                holder.itemView.findViewById<ImageView>(R.id.ivLostImageDelete)!!.setOnClickListener {
                    // The upload record is released before the item leaves the list, then the
                    // whole list is redrawn and LostImageClearEvent tells listeners an image was
                    // removed; the cast requires the adapter's items to be a mutable list.
                    LostRecordUploader.deleteImage(item.uploadModel, item.isFromCamera)
                    // 删除图片
                    (adapter.items as MutableList<Any>).remove(item)
                    // 刷新数据
                    adapter.notifyDataSetChanged()
                    EventBus.getDefault().post(LostReportEvent.LostImageClearEvent())
                }
                // Clears a click listener that a recycled holder may still carry from a
                // placeholder cell, so tapping a real image in edit mode does nothing.
                holder.itemView.findViewById<ImageView>(R.id.ivLostImage)!!.setOnClickListener(null)
            }
        } else {//浏览状态
            //加载图片
            ImageLoader.with(activity).into(item.img, holder.itemView.findViewById<ImageView>(R.id.ivLostImage))
            holder.itemView.findViewById<ImageView>(R.id.ivLostImage)!!.setOnClickListener {
                // The position is read at tap time, not at bind time, so it reflects the current
                // list order.
                ImageBrowseActivity.start(
                    activity,
                    holder.itemView.findViewById<ImageView>(R.id.ivLostImage)!!,
                    images!!,
                    "",
                    getPosition(holder)
                )
            }
            // 隐藏删除图标
            holder.itemView.findViewById<ImageView>(R.id.ivLostImageDelete)!!.visibility = View.GONE
        }
    }

    /**
     * The layout is inflated with attachToRoot false because RecyclerView attaches item views
     * itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        //创建item布局
        val itemLayout = inflater.inflate(R.layout.item_lost_images_list, parent, false)
        //返回holder
        return ImageViewHolder(itemLayout)
    }
}
