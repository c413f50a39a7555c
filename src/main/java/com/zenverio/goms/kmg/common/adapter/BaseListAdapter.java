/*
 * Backs a ListView or GridView with one mutable list. Every method that changes the list calls
 * notifyDataSetChanged so the view redraws. getView hands off to getExView, which subclasses
 * override to build rows, and each row's position doubles as its item id.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 适配器的基类：持有 Context 和数据列表，子类写 getView 或 getExView。
 */
public class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    private List<T> list = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public List<T> getList() {
        return list;
    }

    /** null 当作空列表；设置后刷新 */
    public void setList(List<T> list) {
        // The given list is kept by reference, not copied. Null is replaced by a fresh empty list,
        // so getCount and the append methods never see null.
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void appendToList(T item) {
        list.add(item);
        notifyDataSetChanged();
    }

    public void appendToList(List<T> items) {
        // Null or empty input leaves the list alone and skips the redraw.
        if (items != null && items.size() > 0) {
            list.addAll(items);
            notifyDataSetChanged();
        }
    }

    /** 加在列表前面（如聊天里拉到的更早消息） */
    public void appendToTopList(List<T> items) {
        if (items != null && items.size() > 0) {
            // Inserting at index 0 keeps the batch's own order: adding [a, b] in front of [c]
            // gives [a, b, c].
            list.addAll(0, items);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getExView(position, convertView, parent);
    }

    protected View getExView(int position, View convertView, ViewGroup parent) {
        // By default this returns the recycled view as it is; subclasses override it to bind a
        // row.
        return convertView;
    }
}
