/*
 * Lets a RecyclerView reorder items by long-press drag in any direction and hands every move to an
 * OnItemDragListener as a pair of adapter positions. Swiping is turned off and onSwiped does
 * nothing.
 */
package com.zenverio.goms.kmg.statistics.helper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch callback that reports drag moves to the listener; swipes are ignored.
 */
public final class DragTouchCallback extends ItemTouchHelper.Callback {

    public interface OnItemDragListener {
        void onItemMove(int fromPosition, int toPosition);
    }

    private final OnItemDragListener listener;

    public DragTouchCallback(OnItemDragListener onItemDragListener) {
        this.listener = onItemDragListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only drag flags are set, so no swipe direction is enabled for any item.
        return ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG,
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                        | ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true makes ItemTouchHelper treat the move as done; the adapter data changes
        // only through what the listener does with the two positions.
        this.listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }
}
