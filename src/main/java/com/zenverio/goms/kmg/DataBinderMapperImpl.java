/*
 * Maps this module's layout resource ids to their data binding classes. A static block fills a
 * sparse array from each R.layout id to a local index from 1 to 13. getDataBinder reads that
 * index, checks that the root view's tag equals the layout's tag string, and constructs the
 * matching binding; it throws when the tag is null or does not match. getLayoutId works in the
 * opposite direction, from a tag string through LAYOUT_TAGS back to the layout id. The table is
 * filled once at class load and only read after that.
 */
package com.zenverio.goms.kmg;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    
    /**
     * SparseIntArray.get returns 0 for an id that was never put, and the callers treat 0 as a
     * layout outside this module.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);
    
    /**
     * The local indexes the static block below puts into the lookup and the switch cases match.
     */
    private static final int LAYOUT_ACTIVITYDATAENTRY = 1;
    
    private static final int LAYOUT_ACTIVITYELECTRONICPROCESS = 2;
    
    private static final int LAYOUT_DIALOGSERVICEREASON = 3;
    
    private static final int LAYOUT_ITEMBRIEFFLIGHTMESSAGE = 4;
    
    private static final int LAYOUT_ITEMDETAILSERVICE = 5;
    
    private static final int LAYOUT_ITEMELECTRONICSELECT = 6;
    
    private static final int LAYOUT_ITEMFLIGHTMESSAGE = 7;
    
    private static final int LAYOUT_ITEMINPUTDATA = 8;
    
    private static final int LAYOUT_ITEMNODECOUNT = 9;
    
    private static final int LAYOUT_ITEMNODEPROPERTY = 10;
    
    private static final int LAYOUT_ITEMNODETIME = 11;
    
    private static final int LAYOUT_ITEMPROCESSTYPE = 12;
    
    private static final int LAYOUT_ITEMSERVICEREASON = 13;
    
    /** The root tag of each layout, by local index - 1. */
    private static final String[] LAYOUT_TAGS = {"layout/activity_data_entry_0", "layout/activity_electronic_process_0",
            "layout/dialog_service_reason_0", "layout/item_brief_flight_message_0", "layout/item_detail_service_0",
            "layout/item_electronic_select_0", "layout/item_flight_message_0", "layout/item_input_data_0",
            "layout/item_node_count_0", "layout/item_node_property_0", "layout/item_node_time_0",
            "layout/item_process_type_0", "layout/item_service_reason_0"};

    static {
        // Runs once at class load. Each index must match the position of its tag in LAYOUT_TAGS
        // plus one, because getLayoutId reads LAYOUT_TAGS[index - 1].
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenverio.goms.kmg.R.layout.activity_data_entry, LAYOUT_ACTIVITYDATAENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenverio.goms.kmg.R.layout.activity_electronic_process, LAYOUT_ACTIVITYELECTRONICPROCESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenverio.goms.kmg.R.layout.dialog_service_reason, LAYOUT_DIALOGSERVICEREASON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenverio.goms.kmg.R.layout.item_brief_flight_message, LAYOUT_ITEMBRIEFFLIGHTMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenverio.goms.kmg.R.layout.item_detail_service, LAYOUT_ITEMDETAILSERVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenverio.goms.kmg.R.layout.item_electronic_select, LAYOUT_ITEMELECTRONICSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenverio.goms.kmg.R.layout.item_flight_message, LAYOUT_ITEMFLIGHTMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenverio.goms.kmg.R.layout.item_input_data, LAYOUT_ITEMINPUTDATA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenverio.goms.kmg.R.layout.item_node_count, LAYOUT_ITEMNODECOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenverio.goms.kmg.R.layout.item_node_property, LAYOUT_ITEMNODEPROPERTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenverio.goms.kmg.R.layout.item_node_time, LAYOUT_ITEMNODETIME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenverio.goms.kmg.R.layout.item_process_type, LAYOUT_ITEMPROCESSTYPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenverio.goms.kmg.R.layout.item_service_reason, LAYOUT_ITEMSERVICEREASON);
    }
    
    /**
     * Builds the binding for a single root view inflated from layoutId.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Unknown layout ids give 0, so they skip the tag check and fall through to null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The root tag records which layout was inflated; without it no binding class can be
            // chosen.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its own layout's _0 tag. A view tagged
            // layout/item_node_count_0 but passed with the id of item_node_time reaches case 11
            // and throws, with the received tag in the message.
            switch (localizedLayoutId) {
            case LAYOUT_ACTIVITYDATAENTRY: {
                if ("layout/activity_data_entry_0".equals(tag)) {
                    // Binding class names do not follow the layout names: activity_data_entry
                    // yields SubmitListBindingImpl. Every constructor receives the component and
                    // the root view.
                    return new com.zenverio.goms.kmg.binding.SubmitListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_data_entry is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYELECTRONICPROCESS: {
                if ("layout/activity_electronic_process_0".equals(tag)) {
                    return new com.zenverio.goms.kmg.binding.SigningBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_electronic_process is invalid. Received: " + tag);
            }
            case LAYOUT_DIALOGSERVICEREASON: {
                if ("layout/dialog_service_reason_0".equals(tag)) {
                    return new com.zenverio.goms.kmg.binding.ReasonBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_service_reason is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMBRIEFFLIGHTMESSAGE: {
                if ("layout/item_brief_flight_message_0".equals(tag)) {
                    return new com.zenverio.goms.kmg.binding.FlightMessageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_brief_flight_message is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMDETAILSERVICE: {
                if ("layout/item_detail_service_0".equals(tag)) {
                    return new com.zenverio.goms.kmg.binding.TouristInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_detail_service is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMELECTRONICSELECT: {
                if ("layout/item_electronic_select_0".equals(tag)) {
                    return new com.zenverio.goms.kmg.binding.ElectronicSelectBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_electronic_select is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMFLIGHTMESSAGE: {
                if ("layout/item_flight_message_0".equals(tag)) {
                    return new com.zenverio.goms.kmg.binding.ServiceUnitBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_flight_message is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMINPUTDATA: {
                if ("layout/item_input_data_0".equals(tag)) {
                    return new com.zenverio.goms.kmg.binding.PassengerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_input_data is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMNODECOUNT: {
                if ("layout/item_node_count_0".equals(tag)) {
                    // From index 9 onward, the constructed classes carry no Impl suffix, for
                    // example ItemNodeCountBinding for item_node_count.
                    return new com.zenverio.goms.kmg.binding.ItemNodeCountBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_node_count is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMNODEPROPERTY: {
                if ("layout/item_node_property_0".equals(tag)) {
                    return new com.zenverio.goms.kmg.binding.ItemNodeValueBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_node_property is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMNODETIME: {
                if ("layout/item_node_time_0".equals(tag)) {
                    return new com.zenverio.goms.kmg.binding.ItemNodeBridgeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_node_time is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMPROCESSTYPE: {
                if ("layout/item_process_type_0".equals(tag)) {
                    return new com.zenverio.goms.kmg.binding.ItemProcessTypeExpandBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_process_type is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMSERVICEREASON: {
                if ("layout/item_service_reason_0".equals(tag)) {
                    return new com.zenverio.goms.kmg.binding.ServiceSelectBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_service_reason is invalid. Received: " + tag);
            }
            }
        }
        // Reached only for ids that are not in the lookup, because every index from 1 to 13 has a
        // case that either returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup is made.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // For a known layout, only the first view's tag is checked. No binding is built here,
            // so every call that does not throw returns null.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Example: the tag layout/item_node_time_0 meets the entry whose value is 11, matches
        // LAYOUT_TAGS[10], and returns R.layout.item_node_time.
        for (int i = 0; i < INTERNAL_LAYOUT_ID_LOOKUP.size(); i++) {
            if (LAYOUT_TAGS[INTERNAL_LAYOUT_ID_LOOKUP.valueAt(i) - 1].equals(tag)) {
                return INTERNAL_LAYOUT_ID_LOOKUP.keyAt(i);
            }
        }
        // No matching tag gives 0, and so does a null tag, since equals(null) is false for every
        // entry.
        return 0;
    }

    /** The bindings here name their variables by number only: there is no name to give back. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns two mappers in this order: the base adapters mapper, then a new instance of this
        // class. The capacity of 2 matches those two entries.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.zenverio.goms.kmg.DataBinderMapperImpl());
        return result;
    }
}
