/*
 * MultiType binder for ElectronicProcessModel.ChildModel rows. Each row is a data-bound
 * ItemNodeTimeBinding that gets the child model and a nested MultiTypeAdapter over that child's
 * time_value list. The Companion builds the nested adapter by registering TimeAdapter for
 * TimeModel. It also wires a TimeEditCallback, which edits the child's time list and tells the
 * nested adapter what changed. The nested adapter is given the model's own list, so each change
 * made through the model has to be followed by the matching notify call. The bridge switch
 * listener is attached only when the child allows switching.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.binding.ItemNodeTimeBinding;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public final class ElectronicProcessAdapter3 extends ItemViewBinder {
    /**
     * One shared Companion serves every binder instance; it holds no state of its own.
     */
    public static final Companion companion = new Companion();

    public static final class Companion {
        /**
         * Keeps the child model and the nested adapter together, because that adapter's items are
         * the model's own time list.
         */
        public final class TimeEditCallback implements TimeAdapter.TimeActionListener {
            final MultiTypeAdapter adapter;
            final ElectronicProcessModel.ChildModel model;

            TimeEditCallback(ElectronicProcessModel.ChildModel childModel, MultiTypeAdapter multiTypeAdapter) {
                this.model = childModel;
                this.adapter = multiTypeAdapter;
            }

            @Override
            public void onAddClicked() {
                // The insertion is reported at the last index, so this relies on the new entry
                // being appended; with 3 entries after the call, index 2 is notified.
                this.model.generateTimeModel();
                ArrayList<ElectronicProcessModel.TimeModel> time_value = this.model.getTime_value();
                // A null time list is treated as an error and throws NullPointerException rather
                // than skipping the update.
                if (time_value == null) {
                    throw new NullPointerException();
                }
                this.adapter.notifyItemInserted(time_value.size() - 1);
            }

            @Override
            public void onDeleteClicked(int position) {
                // Positions outside the list are ignored: a negative index here, or an index at or
                // past the size below, with no change and no notify.
                if (position < 0) {
                    return;
                }
                ArrayList<ElectronicProcessModel.TimeModel> time_value = this.model.getTime_value();
                if (time_value == null) {
                    throw new NullPointerException();
                }
                if (position >= time_value.size()) {
                    return;
                }
                // The child is flagged as edited before the entry is removed.
                this.model.setMTimeEdited(true);
                ArrayList<ElectronicProcessModel.TimeModel> time_value2 = this.model.getTime_value();
                if (time_value2 == null) {
                    throw new NullPointerException();
                }
                time_value2.remove(position);
                // Reporting the same index keeps the nested RecyclerView in step with the list
                // that was just shortened.
                this.adapter.notifyItemRemoved(position);
            }

            @Override
            public void onTimeChanged() {
                // Edits inside an existing time entry only set the edited flag; the list itself
                // does not change.
                this.model.setMTimeEdited(true);
            }
        }

        private Companion() {
        }

        /**
         * Builds a new TimeAdapter and MultiTypeAdapter on every call, so nothing is shared
         * between rows or between binds. It throws NullPointerException if the child has no time
         * list.
         */
        public final MultiTypeAdapter createTimeAdapter(ElectronicProcessModel.ChildModel childModel) {
            TimeAdapter timeAdapter = new TimeAdapter();
            MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
            ArrayList<ElectronicProcessModel.TimeModel> time_value = childModel.getTime_value();
            if (time_value == null) {
                throw new NullPointerException();
            }
            // The model's ArrayList itself becomes the adapter's items, so the callback's add and
            // remove on the model are what the nested list displays.
            multiTypeAdapter.setItems(time_value);
            multiTypeAdapter.register(ElectronicProcessModel.TimeModel.class, timeAdapter);
            timeAdapter.setListener(new TimeEditCallback(childModel, multiTypeAdapter));
            return multiTypeAdapter;
        }
    }

    public static final class ChildViewHolder extends RecyclerView.ViewHolder {
        private final ItemNodeTimeBinding binding;

        public ChildViewHolder(ItemNodeTimeBinding itemNodeTimeBinding) {
            super(itemNodeTimeBinding.getRoot());
            this.binding = itemNodeTimeBinding;
        }

        /**
         * Hands the model and the nested adapter to the data binding.
         */
        public final void bind(ElectronicProcessModel.ChildModel childModel, MultiTypeAdapter multiTypeAdapter) {
            this.binding.setChild(childModel);
            this.binding.setAdapter(multiTypeAdapter);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindChild((ChildViewHolder) holder, (ElectronicProcessModel.ChildModel) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createViewHolder(layoutInflater, viewGroup);
    }

    protected ChildViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflates from the parent's context rather than the LayoutInflater passed to
        // onCreateViewHolder.
        ItemNodeTimeBinding binding = ItemNodeTimeBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ChildViewHolder(binding);
    }

    protected void bindChild(ChildViewHolder childViewHolder, ElectronicProcessModel.ChildModel childModel) {
        // A new nested adapter is built on every bind, so a recycled holder never keeps another
        // child's time list.
        childViewHolder.bind(childModel, companion.createTimeAdapter(childModel));
        Context context = childViewHolder.itemView.getContext();
        // Children that cannot switch get no new listener, so tvSwitch gets a popup only when
        // isSwitchEnable is true.
        if (childModel.isSwitchEnable()) {
            TextView textView = (TextView) childViewHolder.itemView.findViewById(R.id.tvSwitch);
            textView.setOnClickListener(new BridgeSwitchClickListener(childViewHolder, childModel, context));
        }
    }
}
