/*
 * Generic RecyclerView adapter base that inflates one layout for all items and hands each bound
 * item to the subclass's convert. Creating a holder captures the parent's Context and a
 * LayoutInflater, inflates layoutResId and wraps the view with newViewHolder. Binding attaches a
 * root click handler that reports the holder's current position to the optional listener, then
 * calls convert. The item list is held by reference, and setData swaps it and refreshes every row.
 */
package com.zenverio.goms.kmg.flight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * newViewHolder casts a plain BaseViewHolder to K without a check, so a subclass that chooses a
 * subtype for K must override newViewHolder to build that subtype.
 */
public abstract class BaseRecyclerAdapter<T, K extends BaseViewHolder>
    extends RecyclerView.Adapter<BaseViewHolder>{

    protected List<T> data;
    protected int layoutResId;

    /**
     * A null list becomes an empty one. The given list is kept by reference, not copied. A
     * layoutResId of 0 leaves the field at its default of 0.
     */
    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.layoutResId = layoutResId;
        }
    }

    /**
     * context and inflater stay null until createHolder first runs, and inflate depends on the
     * inflater being set by then.
     */
    protected Context context;
    protected LayoutInflater inflater;
    protected OnItemClickListener listener;

    protected abstract void convert(K k, T item);

    protected View inflate(int layoutResId, ViewGroup parent) {
        return inflater.inflate(layoutResId, parent, false);
    }

    protected K newViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    public K createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        inflater = LayoutInflater.from(context);
        return createDefaultHolder(parent, viewType);
    }

    protected K createDefaultHolder(ViewGroup parent, int viewType) {
        return createHolderForLayout(parent, layoutResId);
    }

    protected K createHolderForLayout(ViewGroup parent, int layoutId) {
        View view = inflate(layoutId, parent);
        return newViewHolder(view);
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public void bindItem(final K holder, int position) {
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so it stays correct after items move.
                    listener.onItemClick(holder.getLayoutPosition());
                }
            }
        });
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindItem( (K)holder, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder( parent, viewType );
    }

    public void setData(@Nullable List<T> data) {
        // A null list is again replaced by an empty one, and notifyDataSetChanged rebinds every
        // visible row.
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }
}
