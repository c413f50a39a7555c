/*
 * Binds one ChildModel row of a bridge-type node to its views: the child's name, an invalid-data
 * icon, a single or double bridge label whose visibility follows the switch flag, and a nested
 * RecyclerView fed by a MultiTypeAdapter. setChild and setAdapter store their value in the fields
 * inherited from ItemNodeTimeBinding, set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the same lock and refreshes only the
 * views whose bits are set. Bit 1 stands for the adapter, bit 2 for the child, and bit 4, set by
 * invalidateAll, forces every view to refresh.
 */
package com.zenverio.goms.kmg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel.ChildModel;
import com.zenverio.goms.kmg.util.GeneralUtils;

import me.drakeet.multitype.MultiTypeAdapter;

public class ItemNodeBridgeBinding extends ItemNodeTimeBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Gives placeholderLeft slot 5 and tvTotalTime slot 6 in the array that mapBindings fills. The
	 * super call below reads those same slots, so the numbers here and there must change together.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.placeholderLeft, 5);
		sViewsWithIds.put(R.id.tvTotalTime, 6);
	}

	@NonNull
	private final LinearLayout container;
	@NonNull
	private final TextView nameText;
	@NonNull
	private final ImageView invalidIcon;

	/**
	 * Starts at -1 so hasPendingBindings reports true before any binding pass; the constructor
	 * narrows it to bit 4 through invalidateAll.
	 */
	private long mDirtyFlags = -1L;

	public ItemNodeBridgeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// Seven slots, indexed 0 to 6, match the indices read in the private constructor.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
	}

	private ItemNodeBridgeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (View) bindings[5]
			, (RecyclerView) bindings[4]
			, (TextView) bindings[3]
			, (TextView) bindings[6]
		);
		this.container = (LinearLayout) bindings[0];
		this.container.setTag(null);
		this.nameText = (TextView) bindings[1];
		this.nameText.setTag(null);
		this.invalidIcon = (ImageView) bindings[2];
		this.invalidIcon.setTag(null);
		this.recycle.setTag(null);
		this.tvBridgeType.setTag(null);
		// setRootTag stores this binding on the root view so it can be looked up from that view
		// later; invalidateAll then schedules the first full pass.
		setRootTag(root);
		this.invalidateAll();
	}

	@Override
	public void setChild(@Nullable ChildModel child) {
		this.child = child;
		synchronized (this) {
			// Bit 2 marks the child as changed. executeBindings tests it with mask 0x6, so a new
			// child refreshes the texts and visibilities but does not re-set the adapter.
			this.mDirtyFlags = this.mDirtyFlags | 2;
		}
		this.notifyPropertyChanged(10);
		super.requestRebind();
	}

	@Override
	public void setAdapter(@Nullable MultiTypeAdapter adapter) {
		this.adapter = adapter;
		synchronized (this) {
			// Bit 1 is tested only by mask 0x5, so a new adapter re-sets recycle's adapter and
			// nothing else.
			this.mDirtyFlags = this.mDirtyFlags | 1;
		}
		this.notifyPropertyChanged(8);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Reading and zeroing the flags under one lock means a setter called during this pass sets
		// a fresh bit and triggers another pass instead of being lost.
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}
		MultiTypeAdapter adapter = this.adapter;
		ChildModel child = this.child;
		int childModelHasInvalidViewVISIBLEViewGONE = 0;
		String valueOrNoDataNameChildModel = null;
		boolean childModelIsSwitchEnable = false;
		int childModelIsSwitchEnableViewVISIBLEViewGONE = 0;
		Integer childModelMBridge = null;
		boolean childModelHasInvalidUnboxed = false;
		String newTvBridgeTypeTextValue = null;
		String nameChildModel = null;
		Boolean childModelHasInvalid = null;
		int childModelMBridgeUnboxed = 0;
		boolean singleBridge = false;

		if ((dirtyFlags & 0x6L) != 0) {
			// A null child leaves every value at its default. has_invalid unboxes to false, so the
			// icon is GONE, and mBridge unboxes to 0, so the label gets the double-bridge string.
			// The label itself is GONE because isSwitchEnable stays false.
			if (child != null) {
				// read child.isSwitchEnable()
				childModelIsSwitchEnable = child.isSwitchEnable();
				// read child.mBridge
				childModelMBridge = child.getMBridge();
				// read child.name
				nameChildModel = child.getName();
				// read child.has_invalid
				childModelHasInvalid = child.getHas_invalid();
			}


			if ((dirtyFlags & 0x6L) != 0) {
				if (childModelIsSwitchEnable) {
					dirtyFlags |= 0x10L;
				} else {
					dirtyFlags |= 0x8L;
				}
			}


			// read child.isSwitchEnable() ? View.VISIBLE : View.GONE
			childModelIsSwitchEnableViewVISIBLEViewGONE = (childModelIsSwitchEnable) ? (View.VISIBLE) : (View.GONE);

			// read safeUnbox(child.mBridge)
			childModelMBridgeUnboxed = safeUnbox(childModelMBridge);
			valueOrNoDataNameChildModel = GeneralUtils.getValueOrNoData(nameChildModel);

			// read safeUnbox(child.has_invalid)
			childModelHasInvalidUnboxed = safeUnbox(childModelHasInvalid);
			if ((dirtyFlags & 0x6L) != 0) {
				if (childModelHasInvalidUnboxed) {
					dirtyFlags |= 0x100L;
				} else {
					dirtyFlags |= 0x80L;
				}
			}

			// read safeUnbox(child.mBridge) == 1
			singleBridge = childModelMBridgeUnboxed == 1;
			childModelHasInvalidViewVISIBLEViewGONE = childModelHasInvalidUnboxed ? View.VISIBLE : View.GONE;
			if ((dirtyFlags & 0x6L) != 0) {
				if (singleBridge) {
					dirtyFlags |= 0x40L;
				} else {
					dirtyFlags |= 0x20L;
				}
			}


			// read safeUnbox(child.mBridge) == 1 ?
			// @string/single_bridge : @string/double_bridge
			newTvBridgeTypeTextValue = (singleBridge) ?
				(this.tvBridgeType.getResources().getString(R.string.single_bridge)) :
				(this.tvBridgeType.getResources().getString(R.string.double_bridge));
		}
		// Runs only when the child changed or on a full refresh. The label's text and visibility
		// are set separately, so a child with isSwitchEnable false still gets its label text while
		// the label is hidden.
		if ((dirtyFlags & 0x6L) != 0) {
			TextViewBindingAdapter.setText(this.nameText, valueOrNoDataNameChildModel);
			this.invalidIcon.setVisibility(childModelHasInvalidViewVISIBLEViewGONE);
			TextViewBindingAdapter.setText(this.tvBridgeType, newTvBridgeTypeTextValue);
			this.tvBridgeType.setVisibility(childModelIsSwitchEnableViewVISIBLEViewGONE);
		}
		if ((dirtyFlags & 0x5L) != 0) {
			this.recycle.setAdapter(adapter);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.mDirtyFlags = 0x4L;
		}
		this.requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Ids 10 and 8 are the same ids the setters pass to notifyPropertyChanged; any other id is
		// refused with false.
		if (10 == variableId) {
			setChild((ChildModel) variable);
			return true;
		}
		if (8 == variableId) {
			setAdapter((MultiTypeAdapter) variable);
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The super call passes 0 local fields, so no observable field is tracked and there is
		// never a field change to act on.
		return false;
	}
}
