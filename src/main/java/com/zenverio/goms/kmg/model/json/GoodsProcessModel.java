/*
 * Holds an inbound and an outbound flight with their node blocks, and flattens them into one
 * ordered list of mixed model objects. getItems first adds the inbound block items and then a
 * signature node built from the inbound flight. After that it adds an outbound flight-number
 * header, the outbound block items and an outbound signature node. Each side is added only when
 * its block list is non-empty. A signature node takes its process id from the first GoodsNodeModel
 * with a positive id on its side. The header helpers pick the inbound flight when it is marked
 * current and otherwise the outbound one.
 */
package com.zenverio.goms.kmg.model.json;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.util.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

public final class GoodsProcessModel {

    /**
     * Either flight may be null; every reader in this class null-checks the flight before using
     * it.
     */
    private FlightDataModel in_flight;

    private List<NodeBlockModel> in_process_node_list;

    private FlightDataModel out_flight;

    private List<NodeBlockModel> out_process_node_list;

    /**
     * Builds a synthetic signature node whose node id and process id both take processId. That
     * value is -1 when no positive id was found on its side.
     */
    private GoodsNodeModel getFlightSignature(SignatureModel signature, int processId, String fid) {
        GoodsNodeModel model = new GoodsNodeModel();
        model.setNode_name(GOMSApplication.getAppContext().getString(R.string.signature));
        model.setNode_id(processId);
        model.setProcess_id(processId);
        model.setFid(fid);
        model.setEnsure_mode(GoodsNodeModel.TYPE_SIGNATURE);
        // Without signature info the node keeps only its name, ids, fid and mode, so no user,
        // time, items or pictures are set on it here.
        if (signature != null) {
            model.setUserName(signature.getUser_name());
            model.setNodeTime(signature.getCreate_time());

            // Exactly one item and one image are created, and both carry the same signature
            // picture value.
            ArrayList<NodeItemModel> tmpNodeList = new ArrayList();

            NodeItemModel itemModel = new NodeItemModel();
            itemModel.set_mine(signature.is_mine());
            itemModel.setNode_time(signature.getCreate_time());
            itemModel.setNode_username(signature.getUser_name());
            itemModel.setFrom_client(signature.getFrom_client());
            itemModel.setSignaturePath(signature.getSignature_pic());
            tmpNodeList.add(itemModel);
            model.setNode_list(tmpNodeList);

            ArrayList<NodeImageItemModel> signaturePicList = new ArrayList();

            NodeImageItemModel signatureImage = new NodeImageItemModel();
            signatureImage.setImageUrl(signature.getSignature_pic());
            signatureImage.setNodeImageId(signature.getSignature_id());
            signaturePicList.add(signatureImage);
            model.setNode_pic_list(signaturePicList);
        }

        return model;
    }

    /**
     * Skips entries that are not GoodsNodeModel and ids of zero or below. For example, ids 0, 5, 7
     * give 5, and with no match the result is -1.
     */
    private int getProcessId(List<? extends Object> list) {
        for (Object item : list) {
            if ((item instanceof GoodsNodeModel)) {
                GoodsNodeModel model = (GoodsNodeModel)item;
                if (model.getProcess_id() > 0) return model.getProcess_id();
            }
        }
        return -1;
    }

    public final String getAircraftNumAndParking() {
        FlightDataModel flight = null;
        // The inbound flight is used only when it is present and marked current. Otherwise the
        // outbound flight is used, and it may itself be null.
        if ((this.in_flight != null) && (this.in_flight.is_current()))
        {
            flight = this.in_flight;
        }
        else {
            flight = this.out_flight;
        }

        StringBuilder builder = new StringBuilder();
        // Null values are passed to GeneralUtils.formatText, and the two parts are always joined
        // by a slash.
        builder.append(GeneralUtils.formatText(flight != null ? flight.getAircraft_num() : null));
        builder.append("/");
        builder.append(GeneralUtils.formatText(flight != null ? flight.getParking_num() : null));

        return builder.toString();
    }

    public final String getFlightNum(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        FlightDataModel flight = null;
        if ((this.in_flight != null) && (this.in_flight.is_current()))
        {
            flight = this.in_flight;
        }
        else {
            flight = this.out_flight;
        }

        // Falls back to the process_guard text when no flight is chosen or the chosen flight has
        // no fnum.
        if ((flight != null) && (flight.getFnum() != null)) {
            return flight.getFnum();
        }
        String result = context.getString(R.string.process_guard);
        Intrinsics.checkExpressionValueIsNotNull(result, "context.getString(R.string.process_guard)");
        return result;
    }

    public final ArrayList<Object> getItems() {
        ArrayList<Object> list = new ArrayList();

        // Stays -1 until a block yields a positive id; once one is found, later blocks are not
        // searched.
        int inProcessId = -1;
        List<NodeBlockModel> inList = this.in_process_node_list;
        if (inList != null) {
            for (NodeBlockModel item : inList) {
                ArrayList<Object> items = item.getItems();
                list.addAll(items);
                if (inProcessId < 0) {
                    inProcessId = getProcessId(items);
                }
            }
        }

        List<NodeBlockModel> inList1 = this.in_process_node_list;
        List<NodeBlockModel> outList;
        // The inbound signature goes after all inbound items. A null or empty inbound list adds
        // neither items nor a signature.
        if ((inList1 != null) && (!inList1.isEmpty())) {
            FlightDataModel inFlight = this.in_flight;
            SignatureModel signature = inFlight != null ? inFlight.getSignature_info() : null;
            inFlight = this.in_flight;
            String fid = inFlight != null ? inFlight.getFid() : null;
            list.add(getFlightSignature(signature, inProcessId, fid));
        }
        int outProcessId = -1;
        outList = this.out_process_node_list;
        // Example: inbound 2 blocks of 3 items plus outbound 1 block of 2 gives 6 + 1 + 1 + 2 + 1
        // = 11 entries.
        if ((outList != null) && (!outList.isEmpty())) {
            OutFlightNumModel flightNumModel = new OutFlightNumModel();
            FlightDataModel outFlight = this.out_flight;
            flightNumModel.setFlightNum(outFlight != null ? outFlight.getFnum() : null);
            list.add(flightNumModel);
            List<NodeBlockModel> outList1 = this.out_process_node_list;
            if (outList1 != null) {
                for (NodeBlockModel item : outList1) {
                    ArrayList<Object> items = item.getItems();
                    list.addAll(items);
                    if (outProcessId < 0) {
                        outProcessId = getProcessId(items);
                    }
                }
            }

            outFlight = this.out_flight;
            SignatureModel signature = outFlight != null ? outFlight.getSignature_info() : null;
            outFlight = this.out_flight;
            String fid = outFlight != null ? outFlight.getFid() : null;
            list.add(getFlightSignature(signature, outProcessId, fid));
        }
        return list;
    }
}
