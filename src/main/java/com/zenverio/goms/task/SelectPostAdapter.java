/*
 * Shows a list of post names in a RecyclerView and marks one row as selected with an icon. The
 * adapter holds the selected index. setSelectedPosition changes it from outside, and a row click
 * changes it from inside and passes the new index to the popup through setPendingIndex. Either
 * change redraws every row, so the old mark disappears and the new one appears.
 */
package com.zenverio.goms.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SelectPostAdapter extends RecyclerView.Adapter {

    private Context context;
    private TaskTypePopup listener;
    private List<String> posts;
    /**
     * Row index whose icon is shown; a value outside 0..size-1 leaves every icon hidden.
     */
    private int selectedPosition;

    public SelectPostAdapter(Context context, TaskTypePopup listener, List<String> posts, int selectedPosition) {
        this.context = context;
        this.listener = listener;
        this.posts = posts;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Inflates one row without attaching it, because RecyclerView adds the row to the parent
     * itself.
     */
    public PostViewHolder createPostViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.task_item_select_post_list, parent, false);
        return new PostViewHolder(itemView);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void bindItem(final PostViewHolder holder, int position) {
        String post = posts.get(position);
        holder.text.setText(post);
        // GONE also removes the icon from the layout, so unselected rows take no space for it.
        holder.icon.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);

        //位置
        final int adapterPosition = holder.getAdapterPosition();
        // The click handler uses the position read when the row was bound. A click on the row that
        // is already selected returns early, so there is no redraw and no callback.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapterPosition == selectedPosition) {
                    return;
                }
                selectedPosition = adapterPosition;
                notifyDataSetChanged();
                listener.setPendingIndex(selectedPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return posts == null ? 0 : posts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((PostViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPostViewHolder(parent, viewType);
    }

    class PostViewHolder extends RecyclerView.ViewHolder {
        ViewGroup root;
        TextView text;
        ImageView icon;

        PostViewHolder(View itemView) {
            super(itemView);
            root = (ViewGroup) itemView;
            text = itemView.findViewById(R.id.item_post_text);
            icon = itemView.findViewById(R.id.item_post_icon);
        }
    }
}
