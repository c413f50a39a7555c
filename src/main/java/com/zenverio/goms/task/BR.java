package com.zenverio.goms.task;

/**
 * 数据绑定变量 id（task_activity_task 的 task，task_fragment_task_list_base 的 historyNum）
 */
public class BR {
    public static final int _all = 0;

    public static final int historyNum = 1;

    public static final int task = 2;
}
