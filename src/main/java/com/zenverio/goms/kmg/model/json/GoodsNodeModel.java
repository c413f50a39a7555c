/*
 * A process node whose display name depends on how it is confirmed. ensure_mode decides whether
 * the name gets a parenthesised yes/no answer, the entered content, or nothing appended. Both text
 * helpers read the last node item from the parent class. They prefer its temporary content over
 * its saved content and return an empty string when there is no item. Node time is shown as a
 * formatted date-time when it is set. Otherwise an enabled node shows a record label, which is the
 * same case isRecordEnable reports as true.
 */
package com.zenverio.goms.kmg.model.json;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.util.GeneralUtils;

public final class GoodsNodeModel extends ProcessNodeModel {

    /**
     * Decides how getNodeName decorates the name. Only TYPE_CONFIRM (2) and TYPE_ENTER (3) append
     * text; any other value, including the default 0, leaves the name bare.
     */
    private int ensure_mode;

    /**
     * count and total are only stored and returned by this class; none of its own methods read
     * them.
     */
    private int count;

    private int total;

    private String userName;

    public final String getConfirmText(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // With no last item the result is empty, so getNodeName appends nothing.
        NodeItemModel lastNodeItem = getLastNodeItem();
        return lastNodeItem != null ? getConfirmText(context, lastNodeItem) : "";
    }

    public final String getConfirmText(Context context, NodeItemModel item) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // A non-empty temporary value overrides node_content. For example, temp "" with
        // node_content "1" reads "1", while temp "0" with node_content "1" reads "0".
        String it = item.getTemp_node_content().length() > 0 ? item.getTemp_node_content() : item.getNode_content();
        String result;
        // Only the exact string "1" (TYPE_YES) counts as yes. "0", an empty string or any other
        // value gives the no text.
        if (Intrinsics.areEqual(it, (Object) "1")) {
            result = context.getString(R.string.yes);
        } else {
            result = context.getString(R.string.no);
        }

        // An empty resource string yields "" rather than a bare "()".
        if (GeneralUtils.isEmpty(result)) return "";

        return "(" + result + ")";
    }

    public final int getCount() {
        return this.count;
    }

    public final int getEnsure_mode() {
        return this.ensure_mode;
    }

    public final String getEnterContent() {
        NodeItemModel lastNodeItem = getLastNodeItem();
        return lastNodeItem != null ? getEnterContent(lastNodeItem) : "";
    }

    public final String getEnterContent(NodeItemModel item) {
        Intrinsics.checkParameterIsNotNull(item, "item");

        // Same content choice as getConfirmText, but the raw text is wrapped as is, e.g. "12"
        // becomes "(12)".
        String result = item.getTemp_node_content().length() > 0 ? item.getTemp_node_content(): item.getNode_content();
        if (GeneralUtils.isEmpty(result)) return "";
        return "(" + result + ")";
    }

    @Override
    public String getNodeName(Context context, int business) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // business 1 always shows the bare name, whatever ensure_mode holds.
        if (business == 1) {
            return getNode_name();
        }

        switch (ensure_mode)
    {
        case TYPE_CONFIRM:
            return Intrinsics.stringPlus(getNode_name(), getConfirmText(context));
        case TYPE_ENTER:
            return Intrinsics.stringPlus(getNode_name(), getEnterContent());
        default:
            return getNode_name();
        }
    }

    @Override
    public int getNodeNameColor(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return context.getResources().getColor(R.color.text_flight_item_big);
    }

    @Override
    public String getNodeTime(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        String it;
        // The stored time is multiplied by 1000 before formatting, e.g. 90 becomes 90000.
        if (getNodeTime() > 0L) {
             it = DateUtil.formatTimeWithDate(getNodeTime() * 1000L, true);
            Intrinsics.checkExpressionValueIsNotNull(it, "DateUtil.dealTimeWithDay\u2026wo(nodeTime * 1000, true)");
            return it;
        }

        // With no time set, a disabled node shows nothing and an enabled one shows the record
        // label.
        if (!isEnable()) {
            return "";
        }

        it = context.getString(R.string.record);
        Intrinsics.checkExpressionValueIsNotNull(it, "context.getString(R.string.record)");
        return it;
    }

    public final int getTotal() {
        return this.total;
    }

    public final String getUserName() {
        return this.userName;
    }

    @Override
    public boolean isRecordEnable() {
        return (getNodeTime() <= 0L) && isEnable();
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setEnsure_mode(int ensure_mode) {
        this.ensure_mode = ensure_mode;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Both parent flags start false on every new instance.
     */
    public GoodsNodeModel() {
        setMIsFlightProcess(false);
        setNodeStatusEnable(false);
    }

    public static final Companion Companion = new Companion(null);
    /**
     * TYPE_NO and TYPE_YES are node-content string values, while the int TYPE_ constants are
     * ensure_mode values.
     */
    public static final String TYPE_NO = "0";
    public static final int TYPE_CONFIRM = 2;
    public static final int TYPE_ENTER = 3;
    public static final int TYPE_SIGNATURE = 4;
    public static final int TYPE_TIME = 1;
    public static final String TYPE_YES = "1";

    /**
     * Holds no members; the marker-taking constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
