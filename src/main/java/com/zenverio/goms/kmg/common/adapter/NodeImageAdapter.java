/*
 * Binds one cell of the node-edit image grid. A cell is either an empty slot that starts image
 * picking, or a loaded image with a delete button that opens a full-screen browser when tapped.
 * Both states share one layout and only switch which views are visible. The parent
 * NodeEditImageModel owns the image list: deleting changes it, then the whole nested adapter is
 * redrawn. Positions are read with getPosition when a click happens.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.FlightProcessNodeEditActivity;
import com.zenverio.goms.kmg.activity.ImageBrowseActivity;
import com.zenverio.goms.kmg.model.json.ImageBrowseModel;
import com.zenverio.goms.kmg.model.json.NodeEditImageModel;
import com.zenverio.goms.kmg.model.json.NodeImageItemModel;
import com.zenverio.goms.kmg.util.StoragePermissionHelper;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

public final class NodeImageAdapter extends ItemViewBinder<NodeImageItemModel, NodeImageAdapter.NodeImageHolder> {

    /**
     * Starts the image picker with its new photo file name, and is the launch point for the image
     * browser.
     */
    @NonNull
    private final FlightProcessNodeEditActivity activity;

    /**
     * The nested grid this binder fills; after a deletion its current adapter is told to redraw.
     */
    @NonNull
    private final RecyclerView recyclerView;

    /**
     * Owns the images shown in this grid, removes deleted images and supplies the list for
     * browsing.
     */
    @NonNull
    private final NodeEditImageModel parentModel;

    public NodeImageAdapter(@NonNull FlightProcessNodeEditActivity activity,
                            @NonNull RecyclerView recyclerView,
                            @NonNull NodeEditImageModel parentModel) {
        super();
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.parentModel = parentModel;
    }

    @Override
    @NonNull
    protected NodeImageHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                 @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_node_image_detail, parent, false);
        return new NodeImageHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final NodeImageHolder holder, @NonNull final NodeImageItemModel model) {

        final Context context = holder.itemView.getContext();
        {
            // Prints the cell's position and upload status to standard output on every bind.
            String msg = "update image, position is " + getPosition(holder) + ", status is " + model.getUploadStatus();
            System.out.println(msg);
        }

        //占位图像
        boolean isEmpty = model.isEmpty();
        // Each branch sets the visibility of the placeholder, the image and the delete button,
        // because a recycled holder may still be showing the other state.
        if (isEmpty) {
            ImageView imgNodePlaceholder = holder.itemView.findViewById(R.id.img_node_placeholder);
            imgNodePlaceholder.setVisibility(View.VISIBLE);

            ImageView imgNode = holder.itemView.findViewById(R.id.img_node);
            imgNode.setVisibility(View.GONE);

            ImageButton btnDelete = holder.itemView.findViewById(R.id.btn_delete);
            btnDelete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    // Picking goes through the storage-permission helper and uses a file name from
                    // activity.newPhotoFileName().
                    StoragePermissionHelper.pickImageWithPermission(activity, activity.newPhotoFileName());
                }
            });
        } else {

            //占位图隐藏
            ImageView imgNodePlaceholder = holder.itemView.findViewById(R.id.img_node_placeholder);
            imgNodePlaceholder.setVisibility(View.GONE);

            ImageView imgNode = holder.itemView.findViewById(R.id.img_node);
            imgNode.setVisibility(View.VISIBLE);

            //显示图片
            // The same placeholder drawable is passed for both placeholder arguments.
            ImageUtils.loadImageSized(context, imgNode, model.getDisplayImage(),
                    R.drawable.ic_image_placeholder,
                    R.drawable.ic_image_placeholder);

            ImageButton btnDelete = holder.itemView.findViewById(R.id.btn_delete);
            btnDelete.setVisibility(View.VISIBLE);

            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View
                                                  view) {
                    // Removing an image shifts the positions of every later cell, so the whole
                    // adapter is told to redraw instead of just this item.
                    parentModel.deleteImage(model);
                    RecyclerView.Adapter localAdapter = recyclerView.getAdapter();
                    localAdapter.notifyDataSetChanged(); //通知显示删除
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    // The browse list comes from the parent model, and the start index is the
                    // holder's position at the time of the click.
                    ArrayList<ImageBrowseModel> browseList = parentModel.getBrowseImageList();
                    ImageView anchorView = holder.itemView.findViewById(R.id.img_node);
                    // The tapped image view is passed as the anchor view for the browser.
                    ImageBrowseActivity.Companion.startWithList(activity, anchorView, browseList, "", getPosition(holder));
                }
            });
        }
    }

    /**
     * Keeps no view references; child views are looked up with findViewById on every bind.
     */
    public static final class NodeImageHolder extends RecyclerView.ViewHolder {

        public NodeImageHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
