/*
 * Shows a ChildModel whose value the user types in. Each row displays the node name and either the
 * entered number with its unit or a prompt in a hint colour. Tapping the value opens an
 * AlertDialog with an EditText. Confirming writes the parsed number back into the item, flags it
 * as edited and asks the MultiTypeAdapter to redraw the row, so the text shown is rebuilt from the
 * model on the next bind. Items whose entry is not enabled only show a long toast.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;
import com.zenverio.goms.kmg.util.GeneralUtils;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 输入数值类型Adapter
 */
public final class EnterValueAdapter extends ItemViewBinder<ElectronicProcessModel.ChildModel, EnterValueAdapter.EnterViewHolder> {

    public static final class EnterViewHolder
            extends RecyclerView.ViewHolder {

        public EnterViewHolder(View view) {
            super(view);
        }
    }

    @Override
    protected EnterViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_electronic_enter, parent, false);
        return new EnterViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final EnterValueAdapter.EnterViewHolder holder, final ElectronicProcessModel.ChildModel item) {
        final Context context = holder.itemView.getContext();
        TextView nodeNameView = (TextView) holder.itemView.findViewById(R.id.tvNodeName);
        nodeNameView.setText(GeneralUtils.getValueOrNoData(item.getName()));
        TextView valueView;
        // haveEnterValue picks the display. With a value, the number and unit are joined by a
        // space in the normal text colour, e.g. num_value 12.5 and unit kg give "12.5 kg". Without
        // one, the please_enter string plus the unit is shown in the hint colour.
        if (item.haveEnterValue()) {
            valueView = (TextView) holder.itemView.findViewById(R.id.tvValue);
            valueView.setTextColor(context.getResources().getColor(R.color.text_flight_item_big));
            valueView = (TextView) holder.itemView.findViewById(R.id.tvValue);
            StringBuilder builder = new StringBuilder();
            Float numValue = item.getNum_value();
            valueView.setText(builder.append(numValue != null ? String.valueOf(numValue.floatValue()) : null).append(" ").append(GeneralUtils.getValueOrNoData(item.getUnit_type())).toString());
        } else {
            valueView = (TextView) holder.itemView.findViewById(R.id.tvValue);
            int hintColor = context.getResources().getColor(R.color.text_date_day);
            valueView.setTextColor(hintColor);
            valueView = (TextView) holder.itemView.findViewById(R.id.tvValue);
            String pleaseEnter = context.getString(R.string.please_enter);
            valueView.setText(pleaseEnter + GeneralUtils.getValueOrNoData(item.getUnit_type()));
        }

        ((TextView) holder.itemView.findViewById(R.id.tvValue)).setOnClickListener(new View.OnClickListener() {
            // The listener is reattached on every bind and captures this item and holder, so a
            // recycled row always edits the item it currently shows.
            @Override
            public final void onClick(View view) {

                if (item.getEntry_enable()) {
                    Context itemContext = holder.itemView.getContext();
                    LayoutInflater inflater = LayoutInflater.from(itemContext);
                    final View contentView = inflater.inflate(R.layout.view_electronic_enter, null);
                    EditText editValue = (EditText) contentView.findViewById(R.id.editValue);
                    Float numValue = item.getNum_value();
                    float current = numValue != null ? numValue.floatValue() : 0.0F;
                    String initialText;
                    // The field is prefilled only for a value above zero. A null, zero or negative
                    // value leaves it empty so the hint shows; for example, 0.0 shows the hint
                    // while 2.5 shows "2.5".
                    if (current > 0)
                        initialText = String.valueOf(item.getNum_value());
                    else
                        initialText = "";
                    editValue.setText(initialText);
                    //设置光标可见，并移动到文字后面
                    ((EditText) contentView.findViewById(R.id.editValue)).setSelection(((EditText) contentView.findViewById(R.id.editValue)).length());
                    //设置提示文字
                    editValue = (EditText) contentView.findViewById(R.id.editValue);
                    editValue.setHint(context.getString(R.string.please_enter) + GeneralUtils.getValueOrNoData(item.getUnit_type()));
                    Context dialogContext = holder.itemView.getContext();
                    // The title combines name and unit, e.g. "Voltage (V)". The cancel button has
                    // no listener of its own, so it only closes the dialog.
                    AlertDialog dialog = new AlertDialog.Builder(dialogContext).setTitle(GeneralUtils.getValueOrNoData(item.getName()) + " (" + GeneralUtils.getValueOrNoData(item.getUnit_type()) + ")").setView(contentView).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            EditText editText = (EditText) contentView.findViewById(R.id.editValue);
                            String editNum = editText.getText().toString();

                            try {
                                Float value;
                                // An empty field is stored as 0.0, which the next dialog treats
                                // like no value and shows as an empty field. Text such as "3.5"
                                // parses to 3.5.
                                boolean notEmpty = editNum.length() > 0;
                                if (notEmpty) {
                                    value = Float.parseFloat(editNum);
                                } else {
                                    value = Float.valueOf(0.0F);
                                }
                                item.setNum_value(value);
                                item.setMEnterEdited(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.please_enter) + GeneralUtils.getValueOrNoData(item.getUnit_type()), Toast.LENGTH_SHORT).show();
                            }

                            // The row is refreshed whether or not parsing succeeded. Its position
                            // is looked up from the holder at confirm time rather than at bind
                            // time.
                            EnterValueAdapter binder = EnterValueAdapter.this;
                            MultiTypeAdapter adapter = binder.getAdapter();
                            int position;
                            position = binder.getPosition(holder);
                            adapter.notifyItemChanged(position);
                        }
                    }).create();
                    // The keyboard is requested from the show listener, once the dialog and its
                    // EditText are on screen.
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public final void onShow(DialogInterface dialogInterface) {
                            EditText editText = (EditText) contentView.findViewById(R.id.editValue);
                            GeneralUtils.showKeyboard(editText);
                        }
                    });
                    dialog.show();
                } else {
                    Context toastContext = holder.itemView.getContext();
                    Toast toast = Toast.makeText(toastContext, R.string.no_permission_for_node, Toast.LENGTH_LONG);
                    toast.show();
                }

            }
        });
    }
}
