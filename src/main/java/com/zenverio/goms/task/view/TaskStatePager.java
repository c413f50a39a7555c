/*
 * ViewPager that shows one page per TaskState through a TaskSlidePagerAdapter and keeps the last
 * page selected. The constructor hands the list to the adapter and selects the final state.
 * refreshPages tells the adapter its data changed, then selects the new final page.
 */
package com.zenverio.goms.task.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

import com.zenverio.goms.task.model.TaskState;

import java.util.List;

/**
 * 任务状态的viewpager
 */
public final class TaskStatePager extends ViewPager {
    private final List<TaskState> stateList;

    public TaskStatePager(Context context, List<TaskState> stateList) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(stateList, "stateList");
        this.stateList = stateList;
        this.setAdapter(new TaskSlidePagerAdapter(context, this.stateList));
        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Selects the last state without animation; for example, three states select index 2.
        this.setCurrentItem(this.stateList.size() - 1, false);
    }

    public final void refreshPages() {
        PagerAdapter adapter = this.getAdapter();
        if (adapter == null) {
            // Intrinsics.throwNpe throws NullPointerException, so calling refreshPages before an
            // adapter is set fails here.
            Intrinsics.throwNpe();
        }

        adapter.notifyDataSetChanged();
        PagerAdapter currentAdapter = this.getAdapter();
        if (currentAdapter == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(currentAdapter, "adapter!!");
        // The count is read after notifyDataSetChanged, so the selection follows a list that grew
        // or shrank. For example, going from 3 to 4 pages moves the selection to index 3.
        this.setCurrentItem(currentAdapter.getCount() - 1, false);
    }
}
