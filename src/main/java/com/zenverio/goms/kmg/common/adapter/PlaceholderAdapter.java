/*
 * Fills a list slot for a PlaceholderModel with a bare View that has no content and binds nothing.
 * It lets a MultiType list hold an entry that only takes up space.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.model.json.PlaceholderModel;

import me.drakeet.multitype.ItemViewBinder;

public final class PlaceholderAdapter extends ItemViewBinder<PlaceholderModel, PlaceholderAdapter.PlaceholderHolder> {

    @Override
    @NonNull
    protected PlaceholderHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                   @NonNull ViewGroup parent) {
        // The view is built directly in code instead of being inflated, so no layout resource is
        // involved.
        View root = new View(parent.getContext());
        return new PlaceholderHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final PlaceholderHolder holder, @NonNull final PlaceholderModel
            placeholder) {
        // The empty view only takes up space; nothing to bind.
    }

    /**
     * Holds no view references, since the bare view has no children to bind.
     */
    public static final class PlaceholderHolder extends RecyclerView.ViewHolder {

        public PlaceholderHolder(@NonNull
                                         View itemView) {
            super(itemView);
        }
    }
}
