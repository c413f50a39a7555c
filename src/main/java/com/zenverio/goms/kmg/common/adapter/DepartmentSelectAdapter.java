/*
 * Binds one department entry to a selectable row that shows an optional parent name, the
 * department name and a select button, and lets a tap toggle the entry's selection. The multitype
 * framework calls onCreateViewHolder, which inflates the row through createItemHolder, and then
 * onBindViewHolder, which casts the holder and hands it to bindItem. The shown state comes from
 * isSelected. A tap never changes the model's stored select flag: it writes the opposite of the
 * current state into querySelect and marks queryEdited, and from then on that value decides the
 * state.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.DepartmentModel;
import com.zenverio.goms.kmg.util.GeneralUtils;

public final class DepartmentSelectAdapter extends me.drakeet.multitype.ItemViewBinder<DepartmentModel, RecyclerView.ViewHolder> {


    protected DepartmentSelectAdapter.DepartmentSelectHolder createItemHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_selected_department, parent, false);
        return new DepartmentSelectAdapter.DepartmentSelectHolder(root);
    }

    public static final class DepartmentSelectHolder extends RecyclerView.ViewHolder {
        public DepartmentSelectHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, DepartmentModel item) {
        bindItem((DepartmentSelectHolder) holder, item);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createItemHolder(inflater, parent);
    }

    /**
     * Once queryEdited is true, querySelect decides and getSelect is ignored. For example,
     * select=true with queryEdited=false gives true; after one tap queryEdited=true and
     * querySelect=false, so the row reads false even though select is still true.
     */
    private boolean isSelected(DepartmentModel item) {
        return item.getQueryEdited() ? item.getQuerySelect() : item.getSelect();
    }

    /**
     * The click listener is set again on every bind, so a recycled row view always acts on the
     * model it currently shows.
     */
    protected void bindItem(DepartmentSelectAdapter.DepartmentSelectHolder holder, DepartmentModel model) {
        // The parent label is hidden (GONE) when the parent name is null or empty.
        boolean hasParent = model.getParent_name() != null && model.getParent_name().length() > 0;
        TextView textView = (TextView)holder.itemView.findViewById(R.id.tvParentDepartment);
        textView.setVisibility(hasParent ? View.VISIBLE : View.GONE);
        if (hasParent) {
            textView = (TextView)holder.itemView.findViewById(R.id.tvParentDepartment);
            textView.setText(GeneralUtils.formatName(model.getParent_name()));
        }

        // The textView variable is reused for the department label, which is always filled, unlike
        // the parent label.
        textView = (TextView)holder.itemView.findViewById(R.id.tvDepartment);
        textView.setText(GeneralUtils.formatName(model.getDepartment_name()));
        ImageButton selectButton = (ImageButton)holder.itemView.findViewById(R.id.btnSelect);
        // The button's selected state comes from the same rule the tap uses, so the row and the
        // tap logic agree.
        selectButton.setSelected(this.isSelected(model));
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // The opposite value is read before queryEdited is set. The first tap therefore
                // inverts getSelect, and later taps invert the previous querySelect.
                model.setQuerySelect(!resolveSelected(DepartmentSelectAdapter.this, model/* 获取选中状态， */));
                model.setQueryEdited(true);
                // The button is looked up again at click time and updated in place, so the list
                // does not have to rebind.
                ImageButton button = (ImageButton)holder.itemView.findViewById(R.id.btnSelect);
                button.setSelected(model.getQuerySelect());
            }
        });
    }

    /**
     * The anonymous click listener uses this static bridge to reach the private isSelected rule.
     */
    public static final boolean resolveSelected(DepartmentSelectAdapter adapter, DepartmentModel model) {
        return adapter.isSelected(model);
    }

}
