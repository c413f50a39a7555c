/*
 * Static nested payload classes for the lost-report flow: a clear-all flag, an image-add photo
 * type, an empty image-clear type, and a submit carrying two selected ids. Each is a mutable
 * holder with plain getters and setters. The three-argument constructors take an int mask. When
 * its lowest bit is set, the passed value is replaced by a default before delegating to the
 * one-argument constructor.
 */
package com.zenverio.goms.kmg.model.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LostReportEvent {

    public static final class LostRecordClearEvent {
        private boolean isClearAll;

        public LostRecordClearEvent() {
            // Passes mask 1, so the three-argument constructor discards the placeholder false and
            // isClearAll starts false.
            this(false, 1, null);
        }

        public LostRecordClearEvent(boolean isClearAll) {
            this.isClearAll = isClearAll;
        }

        public LostRecordClearEvent(boolean isClearAll, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            // Only bit 0 of mask is read. Mask 1 or 3 gives false whatever was passed, and mask 0
            // or 2 keeps the argument.
            this((mask & 1) != 0 ? false : isClearAll);
        }

        public final boolean isClearAll() {
            return isClearAll;
        }

        public final void setClearAll(boolean isClearAll) {
            this.isClearAll = isClearAll;
        }

    }


    public static final class LostImageAddEvent {
        private int photoType;

        public LostImageAddEvent() {
            // With mask 1 the placeholder 0 is discarded, so a no-argument event starts with
            // photoType -1, not 0.
            this(0, 1, null);
        }

        public LostImageAddEvent(int photoType) {
            this.photoType = photoType;
        }

        public LostImageAddEvent(int photoType, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            // The default here is -1. An odd mask yields -1, and an even mask keeps photoType as
            // passed.
            this((mask & 1) != 0 ? -1 : photoType);
        }

        public final int getPhotoType() {
            return this.photoType;
        }

        public final void setPhotoType(int photoType) {
            this.photoType = photoType;
        }
    }


    /**
     * Has no fields or methods, so instances differ from each other only by their type.
     */
    public static final class LostImageClearEvent {

    }


    public static final class LostSubmitEvent {

        private String lostTypeSelectedId;  //选择的类别

        private String lostDetailSelectedId; //选择的类别下面的某一个

        public LostSubmitEvent(String lostTypeSelectedId, String lostDetailSelectedId) {
            this.lostTypeSelectedId = lostTypeSelectedId;
            this.lostDetailSelectedId = lostDetailSelectedId;
        }

        public final String getLostDetailSelectedId() {
            return this.lostDetailSelectedId;
        }

        public final String getLostTypeSelectedId() {
            return this.lostTypeSelectedId;
        }

        public final void setLostDetailSelectedId(String lostDetailSelectedId) {
            this.lostDetailSelectedId = lostDetailSelectedId;
        }

        public final void setLostTypeSelectedId(String lostTypeSelectedId) {
            this.lostTypeSelectedId = lostTypeSelectedId;
        }
    }


}
