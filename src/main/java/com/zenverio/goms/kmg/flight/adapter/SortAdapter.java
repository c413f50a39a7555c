/*
 * Binds DisplaySortBean items from one layout: the sort text goes into tv_sort, and the tick image
 * shows only when the item is selected.
 */
package com.zenverio.goms.kmg.flight.adapter;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.flight.data.DisplaySortBean;

import java.util.List;

public class SortAdapter extends BaseRecyclerAdapter<DisplaySortBean, BaseViewHolder> {

    public SortAdapter(int layoutResId, List<DisplaySortBean> data) {
        super(layoutResId, data);
        // sortItems keeps the constructor's list reference; setData replaces the base class data
        // but not this field.
        sortItems = data;
    }

    private List<DisplaySortBean> sortItems;

    @Override
    protected void convert(BaseViewHolder helper, DisplaySortBean item) {
        helper.setText2(R.id.tv_sort, item.getSort());
        helper.setVisible(R.id.iv_tick, item.isSelected());
    }
}
