/*
 * Groups the int mode constants NORMAL 0, JUMP 1 and OTHER 2; the private constructor leaves
 * INSTANCE as the only instance.
 */
package com.zenverio.goms.kmg.model.bean;

public final  class TempConfigModeType {
    /**正常 模式*/
    public static final int NORMAL = 0 ;
    /**跳转 模式*/
    public static final int JUMP = 1 ;
    /**其他 模式*/
    public static final int OTHER = 2 ;
    public static final TempConfigModeType INSTANCE = new TempConfigModeType();

    private TempConfigModeType() {}
}
