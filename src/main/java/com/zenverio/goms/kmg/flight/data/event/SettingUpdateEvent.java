/*
 * Holds one CustomParam fixed at construction and returned by getCustomParam. The field is final,
 * but the object it points to is shared by reference.
 */
package com.zenverio.goms.kmg.flight.data.event;

import com.zenverio.goms.kmg.flight.data.CustomParam;

/**
 * Describe: 通过event 同步设置参数，让监听者更新wiget
 */

@SuppressWarnings({"WeakerAccess", "unused"})
public final class SettingUpdateEvent {
    private final CustomParam customParam;

    public SettingUpdateEvent(CustomParam customParam) {
        this.customParam = customParam;
    }

    public CustomParam getCustomParam() {
        return customParam;
    }
}
