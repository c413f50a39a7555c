/*
 * Binds a counted ChildModel row: the count number, the child's name, the count's unit type, an
 * invalid-data icon, two click listeners and the adapter of a nested RecyclerView. Each setter
 * stores its value in a field of BaseNodeCountBinding, sets its own bit in mDirtyFlags and
 * requests a rebind. executeBindings takes and clears those bits under the lock and updates only
 * the views tied to a set bit. The bits are 1 for the second listener, 2 for the adapter, 4 for
 * the first listener, 8 for the child model and 0x10 for a full refresh from invalidateAll.
 */
package com.zenverio.goms.kmg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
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
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel.CountModel;

import me.drakeet.multitype.MultiTypeAdapter;

public class ItemNodeCountBinding extends BaseNodeCountBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		// Slots 8 and 9 hold the subtract and add buttons. The super call reads them back as
		// bindings[8] and bindings[9], so both places must agree.
		sViewsWithIds.put(R.id.btnSubtract, 8);
		sViewsWithIds.put(R.id.btnAdd, 9);
	}

	@NonNull
	private final LinearLayout rootLayout;

	/**
	 * Starts at -1 so hasPendingBindings is true until the first pass; the constructor resets it
	 * to 0x10 through invalidateAll.
	 */
	private long mDirtyFlags = -1L;

	public ItemNodeCountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// Ten slots, indices 0 to 9, match those read in the private constructor.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
	}

	private ItemNodeCountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (ImageButton) bindings[9]
			, (TextView) bindings[5]
			, (ImageButton) bindings[8]
			, (TextView) bindings[4]
			, (ImageView) bindings[2]
			, (RecyclerView) bindings[7]
			, (TextView) bindings[3]
			, (TextView) bindings[1]
			, (TextView) bindings[6]);
		this.countText.setTag(null);
		this.valueText.setTag(null);
		this.iconView.setTag(null);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.nodeRecycler.setTag(null);
		this.titleText.setTag(null);
		this.subtitleText.setTag(null);
		this.statusText.setTag(null);
		// Once every bound view's tag is cleared, setRootTag registers this binding on the root,
		// and invalidateAll schedules the first full pass.
		setRootTag(root);
		this.invalidateAll();
	}

	@Override
	public void setFirstClickListener(@Nullable View.OnClickListener firstClickListener) {
		this.firstClickListener = firstClickListener;
		synchronized (this) {
			// Bit 4 falls only under mask 0x14, so a new first listener re-sets only countText's
			// listener.
			this.mDirtyFlags = this.mDirtyFlags | 4;
		}
		this.notifyPropertyChanged(7);
		super.requestRebind();
	}

	@Override
	public void setChildModel(@Nullable ChildModel childModel) {
		this.childModel = childModel;
		synchronized (this) {
			// Bit 8 falls under mask 0x18, which refreshes the icon and the three texts but not
			// the listeners or the adapter.
			this.mDirtyFlags = this.mDirtyFlags | 8;
		}
		this.notifyPropertyChanged(10);
		super.requestRebind();
	}

	@Override
	public void setAdapter(@Nullable MultiTypeAdapter adapter) {
		this.itemAdapter = adapter;
		synchronized (this) {
			// Bit 2 falls only under mask 0x12, so a new adapter re-sets only nodeRecycler's
			// adapter.
			this.mDirtyFlags = this.mDirtyFlags | 2;
		}
		this.notifyPropertyChanged(8);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}
		View.OnClickListener secondClickListener = this.secondClickListener;
		MultiTypeAdapter itemAdapter = this.itemAdapter;
		View.OnClickListener firstClickListener = this.firstClickListener;
		ChildModel childModel = this.childModel;
		String unitType = null;
		CountModel countModel = null;
		Integer bridgeCountInt = null;
		String countString = null;
		int childModelHasInvalidViewVISIBLEViewGONE = 0;
		Boolean childModelHasInvalid = null;
		String nameChildModel = null;
		boolean childModelHasInvalidUnboxed = false;

		if ((dirtyFlags & 0x18L) != 0) {
			// If childModel is null, or the child has no count model, the count, name and unit
			// texts are set to null. has_invalid then unboxes to false, leaving the icon GONE.
			if (childModel != null) {
				// read childModel.mCountModel
				countModel = childModel.getMCountModel();
				// read childModel.name
				nameChildModel = childModel.getName();
				// read childModel.has_invalid
				childModelHasInvalid = childModel.getHas_invalid();
			}


			if (countModel != null) {
				// read countModel.unit_type
				unitType = countModel.getUnit_type();
				// read countModel.count
				bridgeCountInt = countModel.getCount();
			}

			// read safeUnbox(childModel.has_invalid)
			childModelHasInvalidUnboxed = safeUnbox(childModelHasInvalid);
			if ((dirtyFlags & 0x18L) != 0) {
				if (childModelHasInvalidUnboxed) {
					dirtyFlags |= 0x40L;
				} else {
					dirtyFlags |= 0x20L;
				}
			}


			// read childModel.mCountModel.count.toString()
			if(bridgeCountInt != null) {
				countString = bridgeCountInt.toString();
			}


			// read safeUnbox(childModel.has_invalid) ? View.VISIBLE : View.GONE
			childModelHasInvalidViewVISIBLEViewGONE = childModelHasInvalidUnboxed ? View.VISIBLE : View.GONE;
		}
		if ((dirtyFlags & 0x14L) != 0) {
			// The first listener goes on countText and the second on valueText. Each is re-set
			// only when its own bit or the full-refresh bit is set.
			this.countText.setOnClickListener(firstClickListener);
		}
		if ((dirtyFlags & 0x11L) != 0) {
			this.valueText.setOnClickListener(secondClickListener);
		}
		if ((dirtyFlags & 0x18L) != 0) {
			this.iconView.setVisibility(childModelHasInvalidViewVISIBLEViewGONE);
			TextViewBindingAdapter.setText(this.titleText, countString);
			TextViewBindingAdapter.setText(this.subtitleText, nameChildModel);
			TextViewBindingAdapter.setText(this.statusText, unitType);
		}
		if ((dirtyFlags & 0x12L) != 0) {
			this.nodeRecycler.setAdapter(itemAdapter);
		}
	}

	@Override
	public void setSecondClickListener(@Nullable View.OnClickListener secondClickListener) {
		this.secondClickListener = secondClickListener;
		synchronized (this) {
			// Bit 1 falls only under mask 0x11, so a new second listener re-sets only valueText's
			// listener.
			this.mDirtyFlags = this.mDirtyFlags | 1;
		}
		this.notifyPropertyChanged(15);
		super.requestRebind();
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
			// 0x10 alone gives a full pass because every mask tested in executeBindings includes
			// it.
			this.mDirtyFlags = 0x10L;
		}
		this.requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Ids 7, 10, 8 and 15 match the ids each setter passes to notifyPropertyChanged; other ids
		// return false.
		if (7 == variableId) {
			setFirstClickListener((View.OnClickListener) variable);
			return true;
		}
		if (10 == variableId) {
			setChildModel((ChildModel) variable);
			return true;
		}
		if (8 == variableId) {
			setAdapter((MultiTypeAdapter) variable);
			return true;
		}
		if (15 == variableId) {
			setSecondClickListener((View.OnClickListener) variable);
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
