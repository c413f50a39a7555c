/*
 * Base data binding for the task detail layout. The generated subclass finds each view in the
 * inflated root and passes it to the constructor, which keeps it in a public final field so
 * screens can use the view directly. The only bound variable is task, held here for the subclass
 * to render.
 */
package com.zenverio.goms.task.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.appfmk.view.ShapeButton;
import com.zenverio.goms.task.model.Task;

/**
 * Holds the task detail screen's views, filled from the inflated layout by the subclass, which
 * also renders the task.
 */
public abstract class TaskItemBindingBase extends ViewDataBinding {
    // views
    public final TextView delayTypeInner;
    public final TextView delayTypeOutside;
    public final LinearLayout layoutViewPager;
    public final LinearLayout relativeDelay;
    public final ShapeButton taskListBtnLeft;
    public final ShapeButton taskListBtnRight;
    public final TextView textAircraftNumber;
    public final TextView textAircraftPosition;
    public final TextView textBoardingGate;
    public final View titleLayout;
    public final TextView tvAircraftNumber;
    public final TextView tvAircraftPosition;
    public final TextView tvBoardingGate;
    public final TextView tvNotice;
    public final TextView tvTaskRemainingTime;
    public final TextView taskTypeText;
    public final TextView tvTime;
    public final TextView tvTimeType;
    public final View view0;
    public final View view1;
    // variables
    protected Task task;

    /**
     * localFieldCount goes straight to ViewDataBinding together with the root and binding
     * component; the view arguments follow the order of the fields.
     */
    protected TaskItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  TextView delayTypeInner, TextView delayTypeOutside,
                                  LinearLayout layoutViewPager, LinearLayout relativeDelay,
                                  ShapeButton taskListBtnLeft, ShapeButton taskListBtnRight,
                                  TextView textAircraftNumber, TextView textAircraftPosition,
                                  TextView textBoardingGate, View titleLayout,
                                  TextView tvAircraftNumber, TextView tvAircraftPosition,
                                  TextView tvBoardingGate, TextView tvNotice,
                                  TextView tvTaskRemainingTime, TextView taskTypeText,
                                  TextView tvTime, TextView tvTimeType, View view0, View view1) {
        super(bindingComponent, root, localFieldCount);
        // Each field is final and set only here, so each view reference stays fixed for the life
        // of the binding.
        this.delayTypeInner = delayTypeInner;
        this.delayTypeOutside = delayTypeOutside;
        this.layoutViewPager = layoutViewPager;
        this.relativeDelay = relativeDelay;
        this.taskListBtnLeft = taskListBtnLeft;
        this.taskListBtnRight = taskListBtnRight;
        this.textAircraftNumber = textAircraftNumber;
        this.textAircraftPosition = textAircraftPosition;
        this.textBoardingGate = textBoardingGate;
        this.titleLayout = titleLayout;
        this.tvAircraftNumber = tvAircraftNumber;
        this.tvAircraftPosition = tvAircraftPosition;
        this.tvBoardingGate = tvBoardingGate;
        this.tvNotice = tvNotice;
        this.tvTaskRemainingTime = tvTaskRemainingTime;
        this.taskTypeText = taskTypeText;
        this.tvTime = tvTime;
        this.tvTimeType = tvTimeType;
        this.view0 = view0;
        this.view1 = view1;
    }

    /**
     * Implementations store the task and schedule a rebind of the task type text.
     */
    public abstract void setTask(Task task);
}
