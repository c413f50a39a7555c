/*
 * One button in a flight-list setting section. It holds display text, the value sent for it,
 * selection and delete-button flags, and three int type codes, on top of the tree data from
 * TreeViewModel.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelFlightListSettingBtnItem extends TreeViewModel {

    /**
     * The id is separate from label and serverValue, and none of the three is derived from the
     * others here.
     */
    private String id;
    private String label;//按钮显示的文字
    private String serverValue;//给服务器的数值
    /**
     * Both booleans default to false, so a new button starts unselected with its delete button
     * hidden until the setters change that.
     */
    private boolean selected;
    private boolean showDeleteBtn;
    private int delayType; //延误分类
    /**
     * Set to 0 explicitly; delayType and timeType also start at 0 through the int default.
     */
    private int departureTimeType = 0; // 起飞时间 否则为落地时间
    private int timeType;

    public int getDelayType() {
        return delayType;
    }

    public int getDepartureTimeType() {
        return departureTimeType;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getServerValue() {
        return serverValue;
    }

    public int getTimeType() {
        return timeType;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isShowDeleteBtn() {
        return showDeleteBtn;
    }

    public void setDelayType(int delayType) {
        this.delayType = delayType;
    }

    public void setDepartureTimeType(int departureTimeType) {
        this.departureTimeType = departureTimeType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setServerValue(String serverValue) {
        this.serverValue = serverValue;
    }

    public void setShowDeleteBtn(boolean showDeleteBtn) {
        this.showDeleteBtn = showDeleteBtn;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }
}
