/*
 * Renders one FlightModel into three TextViews of a LinearLayout row. setFlightModel stores the
 * model, sets bit 0x1 and requests a rebind; executeBindings later reads the aircraft number, the
 * short aircraft model and the flight segments and sets them as text. The divider is located
 * through sViewsWithIds and handed to the base class, but nothing is bound to it. invalidateAll
 * sets bit 0x2, and either bit makes the next pass rebind all three texts.
 */
package com.zenverio.goms.kmg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;

public class FlightMessageBindingImpl extends BaseFlightMessageBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the topLine id to slot 4 of the mapBindings array, which is the slot the constructor
     * reads for the divider.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.topLine, 4);
    }
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    private final TextView aircraftNumText;
    private final TextView aircraftModelText;
    private final TextView flightSegmentsText;

    public FlightMessageBindingImpl(DataBindingComponent bindingComponent, View root_) {
        // Uses five slots: 0 for the root, 1 to 3 for the three text views, and 4 for the divider
        // from sViewsWithIds.
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 5, sIncludes, sViewsWithIds));
    }
    private FlightMessageBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (View) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the view, so the view's tag is free for
        // other use.
        this.rootLayout.setTag(null);
        this.aircraftNumText = (TextView) bindings[1];
        this.aircraftNumText.setTag(null);
        this.aircraftModelText = (TextView) bindings[2];
        this.aircraftModelText.setTag(null);
        this.flightSegmentsText = (TextView) bindings[3];
        this.flightSegmentsText.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }

    @Override
    public void setFlightModel(ElectronicProcessModel.FlightModel flightModel) {
        this.flightModel = flightModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 11 is the one that setVariable routes to this setter, so callbacks registered for it
        // hear about the new model.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, so a setFlightModel that runs during the
        // pass marks the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ElectronicProcessModel.FlightModel flightModel = this.flightModel;
        java.lang.String flightModelAircraft_model_short = null;
        java.lang.String flightModelAircraft_num = null;
        java.lang.String flightModelFlight_segments = null;

        // For a null model all three strings stay null, so each TextView is given null text
        // instead of the previous flight's values.
        if ((dirtyFlags & 0x3L) != 0) {
                if (flightModel != null) {
                    // read flightModel.aircraft_model_short
                    flightModelAircraft_model_short = flightModel.getAircraft_model_short();
                    // read flightModel.aircraft_num
                    flightModelAircraft_num = flightModel.getAircraft_num();
                    // read flightModel.flight_segments
                    flightModelFlight_segments = flightModel.getFlight_segments();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // text.
            TextViewBindingAdapter.setText(this.aircraftNumText, flightModelAircraft_num);
            TextViewBindingAdapter.setText(this.aircraftModelText, flightModelAircraft_model_short);
            TextViewBindingAdapter.setText(this.flightSegmentsText, flightModelFlight_segments);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Example: the constructor leaves 0x2, so the first pass runs even with no model;
            // setFlightModel adds 0x1 to give 0x3, and either bit passes the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (11 == variableId) {
            setFlightModel((ElectronicProcessModel.FlightModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
