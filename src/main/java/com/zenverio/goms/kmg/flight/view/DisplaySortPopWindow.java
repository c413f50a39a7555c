/*
 * Shows a full-width popup of sort options for a flight list. The option set depends on lat_type
 * (0 gives labels named for departure times, any other value gives arrival times) and on
 * flightSortType, and the row at index currentSort is marked selected. Tapping a different row
 * moves the selection, refreshes the adapter and posts a DisplaySortEvent carrying the row
 * position; any tap, or the close text, dismisses the popup. The constructor must bind the views
 * and build sortBeans before the RecyclerView is set up, since the adapter is created over that
 * list.
 */
package com.zenverio.goms.kmg.flight.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenverio.goms.appfmk.util.DisplayUtils;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.flight.adapter.BaseRecyclerAdapter;
import com.zenverio.goms.kmg.flight.adapter.SortAdapter;
import com.zenverio.goms.kmg.flight.data.DisplaySortBean;
import com.zenverio.goms.kmg.flight.data.event.DisplaySortEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DisplaySortPopWindow extends PopupWindow {

    private Context context;
    private List<DisplaySortBean> sortBeans = new ArrayList<>();
    private SortAdapter adapter;
    /**
     * Position of the selected row as passed in. It is not updated after a click because the popup
     * is dismissed right away.
     */
    private int currentSort;

    @BindView(R.id.rc_sort)
    RecyclerView mRcSort;
    @BindView(R.id.txt_close)
    TextView mTxtClose;

    public DisplaySortPopWindow(Context mContext, int lat_type, int flightSortType, int currentSort) {
        super(mContext);
        this.context = mContext;
        this.currentSort = currentSort;
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_window_display_sort_list, null);
        setContentView(view);
        // Binding must come before initRecyclerView, which uses mRcSort.
        ButterKnife.bind(this, view);
        // The width spans the whole screen; the height wraps the rows.
        setWidth(DisplayUtils.getScreenWidth(context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // Together with setOutsideTouchable, a background drawable lets a touch outside the popup
        // dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.mystyle);
        //initData
        buildSortItems(lat_type, flightSortType);
        initRecyclerView();
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRcSort.setLayoutManager(layoutManager);
        //分隔线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = context.getResources().getDrawable(R.drawable.line_h_e3e4e8);
        itemDecoration.setDrawable(drawable);
        mRcSort.addItemDecoration(itemDecoration);
        //初始化adapter
        adapter = new SortAdapter(R.layout.list_display_sort_item, sortBeans);
        mRcSort.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Tapping the already selected row only dismisses. For example, with currentSort
                // 1, tapping row 1 closes the popup, while tapping row 2 selects it and posts
                // DisplaySortEvent(2).
                if (currentSort != pos) {
                    updateSelection(pos);
                    adapter.setData(sortBeans);
                    EventBus.getDefault().post(new DisplaySortEvent(pos));
                }
                dismiss();
            }
        });
    }

    /**
     * Marks only the row at pos as selected. A pos outside the list leaves every row unselected.
     */
    private void updateSelection(int pos) {
        for (int i = 0; i < sortBeans.size(); i++) {
            if (pos == i) {
                sortBeans.get(i).setSelected(true);
            } else {
                sortBeans.get(i).setSelected(false);
            }
        }
    }

    /**
     * Each row is selected when its index equals currentSort. For example, lat_type 0,
     * flightSortType 2 and currentSort 2 give three rows with only the third selected. An unknown
     * flightSortType leaves the list empty. The posted position indexes this list, so its meaning
     * depends on both arguments.
     */
    private void buildSortItems(int lat_type, int flightSortType) {
        sortBeans.clear();
        // Departure-time labels; the delay-time row appears here under types 2 and 4.
        if (lat_type == 0) {
            switch (flightSortType) {
                case 0:
                    sortBeans.add(new DisplaySortBean(context.getString(R.string.sort_by_default), currentSort == 0));
                    sortBeans.add(new DisplaySortBean(context.getString(R.string.sort_by_scheduled_deptime_asc), 1 == currentSort));
                    sortBeans.add(new DisplaySortBean(context.getString(R.string.sort_by_scheduled_deptime_desc), 2 == currentSort));
                    break;
                case 1:
                    sortBeans.add(new DisplaySortBean(context.getString(R.string.sort_by_estimated_deptime_asc), currentSort == 0));
                    sortBeans.add(new DisplaySortBean(context.getString(R.string.sort_by_estimated_deptime_desc), 1 == currentSort));
                    break;
                case 2:
                    sortBeans.add(new DisplaySortBean(context.getString(R.string.sort_by_estimated_deptime_asc), currentSort == 0));
                    sortBeans.add(new DisplaySortBean(context.getString(R.string.sort_by_estimated_deptime_desc), 1 == currentSort));
                    sortBeans.add(new DisplaySortBean(context.getString(R.string.sort_by_delay_time_desc), 2 == currentSort));
                    break;
                case 3:
                    sortBeans.add(new DisplaySortBean(context.getString(R.string.sort_by_scheduled_deptime_asc), currentSort == 0));
                    sortBeans.add(new DisplaySortBean(context.getString(R.string.sort_by_scheduled_deptime_desc), 1 == currentSort));
                    break;
                case 4:
                    sortBeans.add(new DisplaySortBean(context.getString(R.string.sort_by_actual_deptime_asc), currentSort == 0));
                    sortBeans.add(new DisplaySortBean(context.getString(R.string.sort_by_actual_deptime_desc), 1 == currentSort));
                    sortBeans.add(new DisplaySortBean(context.getString(R.string.sort_by_delay_time_desc), 2 == currentSort));
                    break;
                default:
                    break;
            }
        } else {
            // Arrival-time labels; the delay-time row appears here only under type 1, and types 2
            // and 3 give the same two rows.
            switch (flightSortType) {
                case 0:
                    sortBeans.add(new DisplaySortBean(context.getString(R.string.sort_by_default), currentSort == 0));
                    sortBeans.add(new DisplaySortBean(context.getString(R.string.sort_by_scheduled_arrtime_asc), 1 == currentSort));
                    sortBeans.add(new DisplaySortBean(context.getString(R.string.sort_by_scheduled_arrtime_desc), 2 == currentSort));
                    break;
                case 1:
                    sortBeans.add(new DisplaySortBean(context.getString(R.string.sort_by_estimated_arrtime_asc), currentSort == 0));
                    sortBeans.add(new DisplaySortBean(context.getString(R.string.sort_by_estimated_arrtime_desc), 1 == currentSort));
                    sortBeans.add(new DisplaySortBean(context.getString(R.string.sort_by_delay_time_desc), 2 == currentSort));
                    break;
                case 2:
                    sortBeans.add(new DisplaySortBean(context.getString(R.string.sort_by_scheduled_arrtime_asc), currentSort == 0));
                    sortBeans.add(new DisplaySortBean(context.getString(R.string.sort_by_scheduled_arrtime_desc), 1 == currentSort));
                    break;
                case 3:
                    sortBeans.add(new DisplaySortBean(context.getString(R.string.sort_by_scheduled_arrtime_asc), currentSort == 0));
                    sortBeans.add(new DisplaySortBean(context.getString(R.string.sort_by_scheduled_arrtime_desc), 1 == currentSort));
                    break;
                case 4:
                    sortBeans.add(new DisplaySortBean(context.getString(R.string.sort_by_actual_arrtime_asc), currentSort == 0));
                    sortBeans.add(new DisplaySortBean(context.getString(R.string.sort_by_actual_arrtime_desc), 1 == currentSort));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called by the generated binding through a debounced click listener.
     */
    @OnClick(R.id.txt_close)
    public void onClick() {
        dismiss();
    }
}
