/*
 * Describes an aircraft for seat display: a seat image string, the aircraft number, age, seat type
 * and model, and a has_wifi value. toString lists every field.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelFlightSeat {
    private String planeseat_img;
    private String aircraft_num;
    /**
     * Kept as an int, not a boolean. This class gives no meaning to its values and passes them
     * through unchanged.
     */
    private int has_wifi;
    /**
     * The age is a String too, so no arithmetic or range check applies here.
     */
    private String aircraft_age;
    private String aircraft_seat_type;
    private String aircraft_model;

    public String getAircraft_age() {
        return aircraft_age;
    }

    public String getAircraft_model() {
        return aircraft_model;
    }

    public String getAircraft_num() {
        return aircraft_num;
    }

    public String getAircraft_seat_type() {
        return aircraft_seat_type;
    }

    public int getHas_wifi() {
        return has_wifi;
    }

    public String getPlaneseat_img() {
        return planeseat_img;
    }

    public void setAircraft_age(String aircraft_age) {
        this.aircraft_age = aircraft_age;
    }

    public void setAircraft_model(String aircraft_model) {
        this.aircraft_model = aircraft_model;
    }

    public void setAircraft_num(String aircraft_num) {
        this.aircraft_num = aircraft_num;
    }

    public void setAircraft_seat_type(String aircraft_seat_type) {
        this.aircraft_seat_type = aircraft_seat_type;
    }

    public void setHas_wifi(int has_wifi) {
        this.has_wifi = has_wifi;
    }

    public void setPlaneseat_img(String planeseat_img) {
        this.planeseat_img = planeseat_img;
    }

    @Override
    public String toString() {
        // String fields are printed inside single quotes and has_wifi without them. A null field
        // prints as 'null' inside the quotes, so it looks the same as the text null.
        return "ModelFlightSeat{" +
                "planeseat_img='" + planeseat_img + '\'' +
                ", aircraft_num='" + aircraft_num + '\'' +
                ", has_wifi=" + has_wifi +
                ", aircraft_age='" + aircraft_age + '\'' +
                ", aircraft_seat_type='" + aircraft_seat_type + '\'' +
                ", aircraft_model='" + aircraft_model + '\'' +
                '}';
    }
}
