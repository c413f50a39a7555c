/*
 * Data-binding class for one task row. It finds the row's 22 views and binds the task's type text
 * into taskTypeText, the one view with a binding expression. setTask stores the task, sets a dirty
 * bit and requests a rebind; executeBindings then reads and clears the bits under a lock and sets
 * the text. The other views are passed to the base class as plain references with no binding.
 */
package com.zenverio.goms.task.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.appfmk.view.ShapeButton;
import com.zenverio.goms.task.BR;
import com.zenverio.goms.task.R;
import com.zenverio.goms.task.model.Task;

public class TaskItemBinding extends TaskItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id's number is its slot in the array from mapBindings. Slots 0, 1 and 2 have no id
     * entry and are found by their layout tags instead.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 3);
        sViewsWithIds.put(R.id.tv_notice, 4);
        sViewsWithIds.put(R.id.tv_task_remaining_time, 5);
        sViewsWithIds.put(R.id.text_aircraftPosition, 6);
        sViewsWithIds.put(R.id.tv_aircraftPosition, 7);
        sViewsWithIds.put(R.id.text_boardingGate, 8);
        sViewsWithIds.put(R.id.tv_boardingGate, 9);
        sViewsWithIds.put(R.id.text_aircraftNumber, 10);
        sViewsWithIds.put(R.id.tv_aircraftNumber, 11);
        sViewsWithIds.put(R.id.tv_time_type, 12);
        sViewsWithIds.put(R.id.tv_time, 13);
        sViewsWithIds.put(R.id.relativeDelay, 14);
        sViewsWithIds.put(R.id.view0, 15);
        sViewsWithIds.put(R.id.delayType_inner, 16);
        sViewsWithIds.put(R.id.view1, 17);
        sViewsWithIds.put(R.id.delayType_outside, 18);
        sViewsWithIds.put(R.id.task_list_btn_left, 19);
        sViewsWithIds.put(R.id.task_list_btn_right, 20);
        sViewsWithIds.put(R.id.layoutViewPager, 21);
    }

    private final LinearLayout contentLayout;
    // views
    private final RelativeLayout rootLayout;
    /**
     * Bit 0x1 marks a new task and bit 0x2 a full invalidate. The start value -1 sets every bit,
     * so the first executeBindings always writes the text.
     */
    private long mDirtyFlags = -1L;

    public TaskItemBinding(DataBindingComponent bindingComponent, View root) {
        // 22 is the slot count, one more than the highest index, 21, in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private TaskItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[16]
                , (TextView) bindings[18]
                , (LinearLayout) bindings[21]
                , (LinearLayout) bindings[14]
                , (ShapeButton) bindings[19]
                , (ShapeButton) bindings[20]
                , (TextView) bindings[10]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (View) bindings[3]
                , (TextView) bindings[11]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[13]
                , (TextView) bindings[12]
                , (View) bindings[15]
                , (View) bindings[17]
                );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[2];
        // The tags used to find the views are cleared after mapping; invalidateAll then schedules
        // the first bind.
        this.contentLayout.setTag(null);
        this.taskTypeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void setTask(Task task) {
        this.task = task;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.task);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.task == variableId) {
            // Only BR.task is accepted. A value of another type fails the Task cast, and other ids
            // return false.
            setTask((Task) variable);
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
        // Flags are read and reset together under the lock, so a setTask that arrives during the
        // bind is kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Task task = this.task;
        java.lang.String taskTaskTypeText = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // read task.getTaskTypeText()
            if (task != null) {
                // taskTaskTypeText stays null when task is null, and setText(null) then clears the
                // view.
                taskTaskTypeText = task.getTaskTypeText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.taskTypeText.setText(taskTaskTypeText);
        }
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
            // Replaces the flags rather than adding to them. Either bit alone triggers the same
            // full write, so no change is lost.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
