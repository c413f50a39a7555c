/*
 * Base screen for warning detail lists: it inflates a shared layout with a title, back button,
 * pull-to-refresh frame and a RecyclerView backed by a MultiTypeAdapter. Subclasses register item
 * types, set the adapter, and assign loadMoreListener and noDataLayout before calling showContent
 * or handleRefreshState. handleRefreshState takes the load type codes 1, 2 and 3 and decides
 * whether a running refresh is closed and whether paging is re-enabled.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreListener;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class WarningDetailsBaseActivity extends BaseActivity {

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    MultiTypeAdapter multiTypeAdapter;
    Items dataList;
    LoadMoreListener loadMoreListener;

    /**
     * Set by subclasses per request; page holds the last page that was loaded, starting at 1.
     */
    boolean isFirstPage = false;
    int page = 1;

    TextView titleText;
    ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning_details_base);
        initView();
    }

    /**
     * Besides the views, this builds the list. The adapter holds this same dataList, so changes to
     * it appear after a notify.
     */
    private void initView() {
        dataList = new Items();
        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.setItems(dataList);

        titleText = findViewById(R.id.title_name);

        backButton = findViewById(R.id.btn_title_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        // Catches IndexOutOfBoundsException during layout and prints it, so a layout pass that
        // hits a stale index does not crash the screen.
        layoutManager = new LinearLayoutManager(this) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // 忽略布局时的越界异常
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        refreshLayout = (MyPtrFrameLayout) findViewById(R.id.refresh_layout);
    }

    /**
     * Shows either the list or noDataLayout, never both; noDataLayout must already be assigned by
     * the subclass.
     */
    public void showContent(boolean isVisible) {
        recyclerView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        noDataLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    // 1: 首次加载, 2: 下拉刷新, 3: 加载更多
    public void handleRefreshState(int loadType) {
        // Type 1 with a refresh running only closes the refresh; otherwise type 1 and type 2 reset
        // paging with setHasMore(true). Type 3 only closes a running refresh, and unknown types do
        // nothing. Reaching setHasMore requires loadMoreListener to be non-null.
        switch (loadType) {
            case 1:
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.refreshComplete();
                    return;
                }
                break;
            case 2:
                break;
            case 3:
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.refreshComplete();
                }
                return;
            default:
                return;
        }
        loadMoreListener.setHasMore(true);
    }


}
