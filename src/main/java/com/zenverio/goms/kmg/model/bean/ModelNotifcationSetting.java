/*
 * Holds notification options grouped into six lists, each entry an Option with an int status, an
 * int key and a name. It is the body type of the getNoticeCategory request in IUserCenterApi, and
 * it implements Parcelable so it can travel in an Intent or Bundle. writeToParcel writes the six
 * lists, and the Parcel constructor reads them back in the same order; Option does the same for
 * its three fields. Inherited ModelHttpResponseMsg fields are not written, so they are lost in a
 * parcel round trip.
 */
package com.zenverio.goms.kmg.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;

import java.util.ArrayList;
import java.util.List;

public class ModelNotifcationSetting extends ModelHttpResponseMsg implements Parcelable {

    /**
     * Each list starts empty, so a freshly built instance returns no null from a getter. A setter
     * or the Parcel constructor can still leave a list null, because writeTypedList records a null
     * list and createTypedArrayList turns it back into null.
     */
    private List<Option> message = new ArrayList<>();

    private List<Option> vip_flight = new ArrayList<>();

    private List<Option> warning_notice = new ArrayList<>();

    /**
     * The list is stored as maintain but exposed as getMaintenance_plan and setMaintenance_plan.
     * The field name, not the accessor name, is what a field-based JSON mapper and the parcel
     * order use.
     */
    private List<Option> maintain = new ArrayList<>();
    //航班

    private List<Option> flight = new ArrayList<>();

    private List<Option> platform = new ArrayList<>();

    public ModelNotifcationSetting() {
    }

    /**
     * Reads must follow the exact order of writeToParcel: message, vip_flight, warning_notice,
     * maintain, flight, platform. Moving one line on either side shifts every later list into the wrong
     * field.
     */
    protected ModelNotifcationSetting(Parcel in) {
        message = in.createTypedArrayList(Option.CREATOR);
        vip_flight = in.createTypedArrayList(Option.CREATOR);
        warning_notice = in.createTypedArrayList(Option.CREATOR);
        maintain = in.createTypedArrayList(Option.CREATOR);
        flight = in.createTypedArrayList(Option.CREATOR);
        platform = in.createTypedArrayList(Option.CREATOR);
    }

    /**
     * Android finds this by name when unparceling, so it must stay public, static, final and named
     * CREATOR.
     */
    public static final Creator<ModelNotifcationSetting> CREATOR = new Creator<ModelNotifcationSetting>() {
        @Override
        public ModelNotifcationSetting createFromParcel(Parcel in) {
            return new ModelNotifcationSetting(in);
        }

        @Override
        public ModelNotifcationSetting[] newArray(int size) {
            return new ModelNotifcationSetting[size];
        }
    };

    public List<Option> getFlight() {
        return flight;
    }

    public List<Option> getMaintenance_plan() {
        return maintain;
    }

    public List<Option> getMessage() {
        return message;
    }

    public List<Option> getPlatform() {
        return platform;
    }

    public List<Option> getVip_flight() {
        return vip_flight;
    }

    public List<Option> getWarning_notice() {
        return warning_notice;
    }

    public void setFlight(List<Option> flight) {
        this.flight = flight;
    }

    public void setMaintenance_plan(List<Option> maintenance_plan) {
        this.maintain = maintenance_plan;
    }

    public void setMessage(List<Option> message) {
        this.message = message;
    }

    public void setPlatform(List<Option> platform) {
        this.platform = platform;
    }

    public void setVip_flight(List<Option> vip_flight) {
        this.vip_flight = vip_flight;
    }

    public void setWarning_notice(List<Option> warning_notice) {
        this.warning_notice = warning_notice;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the list size and then each Option through Option.writeToParcel.
        dest.writeTypedList(message);
        dest.writeTypedList(vip_flight);
        dest.writeTypedList(warning_notice);
        dest.writeTypedList(maintain);
        dest.writeTypedList(flight);
        dest.writeTypedList(platform);
    }

    public static class Option implements Parcelable {
        private int status;
        private int key;
        private String name;

        public Option() {
        }

        /**
         * The reads must stay in the write order status, key, name; reordering the two ints would
         * silently swap their values.
         */
        protected Option(Parcel in) {
            status = in.readInt();
            key = in.readInt();
            name = in.readString();
        }

        public static final Creator<Option> CREATOR = new Creator<Option>() {
            @Override
            public Option createFromParcel(Parcel in) {
                return new Option(in);
            }

            @Override
            public Option[] newArray(int size) {
                return new Option[size];
            }
        };

        public int getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(status);
            dest.writeInt(key);
            dest.writeString(name);

        }
    }
}
