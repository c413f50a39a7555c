/*
 * Shows a row that holds a nested three-column grid of image cells for editing a flight process
 * node. Each bind builds a new MultiTypeAdapter over the model's display image list.
 * NodeImageAdapter is registered for the cells and is handed the nested RecyclerView and the
 * model, so its delete action can refresh the grid. One spacing decoration is created on the first
 * bind and shared by every later bind.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.FlightProcessNodeEditActivity;
import com.zenverio.goms.kmg.model.json.NodeEditImageModel;
import com.zenverio.goms.kmg.model.json.NodeImageItemModel;
import com.zenverio.goms.kmg.util.GeneralUtils;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class NodeEditImageAdapter extends ItemViewBinder<NodeEditImageModel, NodeEditImageAdapter.NodeEditImageHolder> {

    static class NodeEditImageHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        NodeEditImageHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }

    /**
     * The activity is passed down to the image cells, and tapping the row uses it to hide the
     * keyboard.
     */
    private FlightProcessNodeEditActivity activity;

    /**
     * Holds the adapter built by the most recent bind and is replaced on every call.
     */
    private MultiTypeAdapter adapter;

    /**
     * Created on the first bind and reused for all later binds, whichever row they are for.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    public NodeEditImageAdapter(@NonNull FlightProcessNodeEditActivity activity) {
        this.activity = activity;

    }

    @Override
    protected NodeEditImageHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_node_edit_image, parent, false);
        return new NodeEditImageHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull NodeEditImageHolder holder, @NonNull NodeEditImageModel model) {

        final Context context = holder.itemView.getContext();

        // A fresh adapter per bind means the nested grid always shows this model's images, even
        // when the holder was last used for another model.
        adapter = new MultiTypeAdapter();
        adapter.register(NodeImageItemModel.class, new NodeImageAdapter(activity, holder.recyclerView, model));
        adapter.setItems(model.getDisplayImageList());
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);

        holder.recyclerView.setLayoutManager(layoutManager);

        if (itemDecoration == null) {
            itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Left and right offsets are each blank_10dp, so two neighbouring cells end up
                    // 20dp apart.
                    outRect.right = outRect.left = context.getResources().getDimensionPixelSize(R.dimen.blank_10dp);
                }
            };
        } else {
            // Removing the shared decoration before adding it again keeps exactly one copy on a
            // rebound RecyclerView. Without this, each rebind would add another copy and widen the
            // gaps.
            holder.recyclerView.removeItemDecoration(itemDecoration);
        }
        holder.recyclerView.addItemDecoration(itemDecoration);
        holder.recyclerView.setAdapter(adapter);
        // Tapping the row outside the image cells dismisses the soft keyboard.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralUtils.hideKeyboard(activity);
            }
        });
    }
}
