/*
 * Base of the history-layout binding. It holds the view references passed in by the subclass and
 * the historyNum variable, which is null until a count is set. Implementing setHistoryNum is left
 * to the subclass, so the subclass can mark its own dirty state.
 */
package com.zenverio.goms.task.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;

public abstract class TaskHistoryBindingBase extends ViewDataBinding {
    // views
    public final FrameLayout layoutLabel;
    public final LinearLayout layoutHistory;
    public final RecyclerView recyclerView;
    public final TextView historyText;
    public final MyPtrFrameLayout ptrFrame;
    // variables
    protected Integer historyNum ;

    /**
     * localFieldCount is the number of observable fields the binding tracks. The views must
     * already be found in the layout when they are passed here.
     */
    protected TaskHistoryBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                     FrameLayout layoutLabel, LinearLayout layoutHistory,
                                     RecyclerView recyclerView, TextView historyText,
                                     MyPtrFrameLayout ptrFrame) {
        super(bindingComponent, root, localFieldCount);
        this.layoutLabel = layoutLabel;
        this.layoutHistory = layoutHistory;
        this.recyclerView = recyclerView;
        this.historyText = historyText;
        this.ptrFrame = ptrFrame;
    }

    public abstract void setHistoryNum(Integer historyNum);
}
