/*
 * Groups the event classes that fragments post on EventBus. A subscriber is chosen by the event's
 * class, so each nested class acts as its own message type. Classes without fields only signal
 * that something happened. The others carry an order id, a travel, a phone number, plate or title
 * text, or evaluation and cancel-reason data. Fields are package-private and have setters, so an
 * instance can be changed after it is posted.
 */
package com.zenverio.goms.travel.model;

public class EventBusModel {



    /**
     * Carries one plate string, and null is not rejected.
     */
    public static class UpDataLicencePlateEvent{
        String licencePlate ;

        public UpDataLicencePlateEvent(String licencePlate) {
            this.licencePlate = licencePlate;
        }

        public String getLicencePlate() {
            return licencePlate;
        }

        public void setLicencePlate(String licencePlate) {
            this.licencePlate = licencePlate;
        }
    }

    /**
     * Has no data, so the type alone is the message, as with the other empty event classes here.
     */
    public static class FragmentBackEvent {

        public FragmentBackEvent() {
        }

    }

    public static class deleteLicensePlateEvent {

        public deleteLicensePlateEvent() {
        }

    }

    /**
     * Carries a title string in the field spelled travelSting, whose getter and setter use the
     * same spelling.
     */
    public static class changeTitleEvent{

        String travelSting ;

        public changeTitleEvent(String travelSting) {
            this.travelSting = travelSting;
        }

        public String getTravelSting() {
            return travelSting;
        }

        public void setTravelSting(String travelSting) {
            this.travelSting = travelSting;
        }
    }

    /**
     * Wraps one flag, and the getter uses the is-prefix form isShowCancelDialog().
     */
    public static class isShowCancelDialogEvent{
        boolean isShowCancelDialog;

        public isShowCancelDialogEvent(boolean isShowCancelDialog) {
            this.isShowCancelDialog = isShowCancelDialog;
        }

        public boolean isShowCancelDialog() {
            return isShowCancelDialog;
        }

        public void setShowCancelDialog(boolean showCancelDialog) {
            isShowCancelDialog = showCancelDialog;
        }
    }

    /**
     * WaitReceiptFragment posts this with its TravelBO when the republish button is tapped. The
     * constructor stores that same reference, not a copy.
     */
    public static class publicTravelAgainEvent {
        TravelBO travelBO;

        public publicTravelAgainEvent(TravelBO travelBO) {
            this.travelBO = travelBO;
        }

        public TravelBO getTravelBO() {
            return travelBO;
        }

        public void setTravelBO(TravelBO travelBO) {
            this.travelBO = travelBO;
        }
    }

    public static class EvaluationCompleteEvent {

        public EvaluationCompleteEvent() {
        }

    }

    /**
     * Holds an order id, a float rating and the evaluation text. Because oid is an int, an Integer
     * such as TravelBO.getOid() is unboxed by the caller, and a null would throw.
     */
    public static class EvaluationEvent {

        int oid;
        float ratingbarNumber;
        String evaluaString;

        public EvaluationEvent(int oid, float ratingbarNumber, String evaluaString) {
            this.oid = oid;
            this.ratingbarNumber = ratingbarNumber;
            this.evaluaString = evaluaString;
        }

        public String getEvaluaString() {
            return evaluaString;
        }

        public int getOid() {
            return oid;
        }

        public float getRatingbarNumber() {
            return ratingbarNumber;
        }

        public void setEvaluaString(String evaluaString) {
            this.evaluaString = evaluaString;
        }

        public void setOid(int oid) {
            this.oid = oid;
        }

        public void setRatingbarNumber(float ratingbarNumber) {
            this.ratingbarNumber = ratingbarNumber;
        }
    }

    /**
     * Holds the same two title and id pairs that DriverInfoFragment passes to CancelTravelDialog,
     * plus the order id.
     */
    public static class  CancelReasonEvent
    {
        String reason_one_title;
        String reason_two_title;
        int reason_one_id;
        int reason_two_id;
        int oid;

        public CancelReasonEvent(String reason_one_title, String reason_two_title, int reason_one_id, int reason_two_id, int oid) {
            this.reason_one_title = reason_one_title;
            this.reason_two_title = reason_two_title;
            this.reason_one_id = reason_one_id;
            this.reason_two_id = reason_two_id;
            this.oid = oid;
        }

        public int getOid() {
            return oid;
        }

        public int getReason_one_id() {
            return reason_one_id;
        }

        public String getReason_one_title() {
            return reason_one_title;
        }

        public int getReason_two_id() {
            return reason_two_id;
        }

        public String getReason_two_title() {
            return reason_two_title;
        }

        public void setOid(int oid) {
            this.oid = oid;
        }

        public void setReason_one_id(int reason_one_id) {
            this.reason_one_id = reason_one_id;
        }

        public void setReason_one_title(String reason_one_title) {
            this.reason_one_title = reason_one_title;
        }

        public void setReason_two_id(int reason_two_id) {
            this.reason_two_id = reason_two_id;
        }

        public void setReason_two_title(String reason_two_title) {
            this.reason_two_title = reason_two_title;
        }
    }

    public static class  ReleaseEvent
    {

    }

    /**
     * EndEvent, ConfirmEvent and OrderEvent share one shape: a mutable int order id and nothing
     * else.
     */
    public static class  EndEvent
    {
        int oid;

        public EndEvent(int oid) {
            this.oid = oid;
        }

        public int getOid() {
            return oid;
        }

        public void setOid(int oid) {
            this.oid = oid;
        }
    }

    public static class  ConfirmEvent
    {
        int oid;

        public ConfirmEvent(int oid) {
            this.oid = oid;
        }

        public int getOid() {
            return oid;
        }

        public void setOid(int oid) {
            this.oid = oid;
        }
    }

    /**
     * DriverInfoFragment posts this with the driver's mobile, and the constructor does not check
     * it for null.
     */
    public static class  CallPhoneEvent
    {
        String mobile;

        public CallPhoneEvent(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    public static class  UpDriverTripViewEvent
    {
        public UpDriverTripViewEvent() {
        }
    }

     public static class  OrderEvent
    {
        int oid;

        public OrderEvent(int oid) {
            this.oid = oid;
        }

        public int getOid() {
            return oid;
        }

        public void setOid(int oid) {
            this.oid = oid;
        }
    }
}
