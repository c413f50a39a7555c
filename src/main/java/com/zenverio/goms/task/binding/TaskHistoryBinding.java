/*
 * Data-binding class for the task history layout: it looks up the layout's views, keeps the
 * history count, and writes a formatted count string into historyText. Setting the count sets a
 * dirty bit and requests a rebind. executeBindings later reads and clears the bits under a lock
 * and rewrites the text only when a bit is set.
 */
package com.zenverio.goms.task.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.task.BR;
import com.zenverio.goms.task.R;

public class TaskHistoryBinding extends TaskHistoryBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array built by mapBindings. Slot 0 is the root and slot 1 is
     * historyText, and neither has an id entry.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_task_history, 2);
        sViewsWithIds.put(R.id.viewPtrFrame, 3);
        sViewsWithIds.put(R.id.layoutLabel, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }

    // views
    private final RelativeLayout rootLayout;
    /**
     * Bit 0x1 marks a new historyNum and bit 0x2 a full invalidate. The start value -1 has every
     * bit set, so the first pass always runs.
     */
    private long mDirtyFlags = -1L;

    public TaskHistoryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TaskHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[4]
                , (LinearLayout) bindings[2]
                , (RecyclerView) bindings[5]
                , (TextView) bindings[1]
                , (MyPtrFrameLayout) bindings[3]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tags that mapBindings read; setRootTag then ties this binding to the
        // root view.
        this.rootLayout.setTag(null);
        this.historyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.historyNum == variableId) {
            // A value of any other type for this id fails the Integer cast; unknown ids return
            // false.
            setHistoryNum((Integer) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer historyNum = this.historyNum;

        java.lang.String historyNumText = null;

        // Example: after setHistoryNum(5) the flags are 0x1, and 0x1 & 0x3 is nonzero, so the
        // string is formatted with 5 and set on historyText.
        if ((dirtyFlags & 0x3L) != 0) {

            historyNumText = this.historyText.getResources().getString(R.string.task_history_num, historyNum);
        }

        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.historyText, historyNumText);
        }
    }

    @Override
    public void setHistoryNum(Integer historyNum) {
        this.historyNum = historyNum;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.historyNum);
        super.requestRebind();
    }

    /**
     * True while any dirty bit is set, that is, until executeBindings has run since the last
     * change.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
