/*
 * Drives one settings row that pairs a grid of top-level buttons with a grid of delay-level
 * buttons and two min/max text fields, keeping the three in step. The two nested adapters and item
 * lists are built on the first bind and refilled on later binds. delayException and boundHolder
 * always point at the most recently bound item and holder, and every listener reads them. A click
 * in the top grid pushes the top delay item's state down to the delay grid, and a click in the
 * delay grid pushes back up to the top item at getDelayItemPosition(). Typing in either field
 * clears delay items 4 to 7, selects the top delay item and writes the text back into the model.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.RecyclerItemTouchListener;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingException;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Each bind replaces the shared fields below, so the listeners act on whichever row was bound
 * last.
 */
public class FlightListDelaySettingAdapter extends me.drakeet.multitype.ItemViewBinder {

    /**
     * Created once on the first bind and then moved from RecyclerView to RecyclerView on later
     * binds, so there is only ever one top listener and one delay listener.
     */
    private RecyclerItemTouchListener topClickListener;
    private RecyclerItemTouchListener delayClickListener;
    /**
     * These stay null until the first bindHolder call; after that the lists are cleared and
     * refilled in place rather than rebuilt.
     */
    private MultiTypeAdapter topAdapter = null;
    private Items topItems = null;
    private MultiTypeAdapter delayAdapter = null;
    private Items delayItems = null;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Model of the last bound row, which supplies getDelayItemPosition() and receives the typed
     * min/max strings.
     */
    private ModelFlightListSettingException delayException;
    /**
     * Becomes true the first time a text change replaces or deletes existing characters, and gates
     * autoSelectDelayItems; nothing in this class sets it back to false.
     */
    private boolean textEdited = false;
    /**
     * Listeners clear the text fields of this holder rather than the one they were created with.
     */
    private DelayHolder boundHolder;


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindHolder((DelayHolder) holder, (ModelFlightListSettingException) item);
    }

    /**
     * Finds the row views, hides the detail button, shows the min/max edit-text layout and gives
     * both nested grids four columns.
     */
    static class DelayHolder extends RecyclerView.ViewHolder {
        private TextView labelView;
        private TextView topLabelView;
        private RecyclerView topRecyclerView;
        private TextView delayLabelView;
        private RecyclerView delayRecyclerView;

        private LinearLayout delayLayout;
        private EditText minEditText;
        private EditText maxEditText;
        private TextWatcher minWatcher;
        private TextWatcher maxWatcher;

        DelayHolder(View view) {
            super(view);
            labelView = view.findViewById(R.id.tv_label);
            View detailBtn = view.findViewById(R.id.btn_detail);
            detailBtn.setVisibility(View.GONE);

            topLabelView = view.findViewById(R.id.tv_label_1);
            topRecyclerView = view.findViewById(R.id.recycler_view_1);

            delayLabelView = view.findViewById(R.id.tv_label_2);
            delayRecyclerView = view.findViewById(R.id.recycler_view_2);
            delayLayout = view.findViewById(R.id.layout_delay_time_edittext);
            delayLayout.setVisibility(View.VISIBLE);
            minEditText = view.findViewById(R.id.edittext_delay_min);
            maxEditText = view.findViewById(R.id.edittext_delay_max);

            GridLayoutManager topLayoutManager = new GridLayoutManager(view.getContext(), 4);
            GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 4);
            topRecyclerView.setLayoutManager(topLayoutManager);
            delayRecyclerView.setLayoutManager(layoutManager);
        }
    }

    /**
     * Both grids and the edit-text layout come from this inflated layout, so any replacement
     * layout must supply every id that DelayHolder looks up.
     */
    protected DelayHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_flight_list_parking_setting, parent, false);
        return new DelayHolder(view);
    }

    /**
     * One decoration instance is shared by both grids. It is removed before it is added again, so
     * rebinding the same RecyclerView does not stack the margins. The margin is read through the
     * context of the RecyclerView passed on the first call.
     */
    private void setupDecoration(RecyclerView recyclerView) {
        if (itemDecoration == null) {
            itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int margin = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.blank_5dp);
                    outRect.left = margin;
                    outRect.top = margin;
                    outRect.right = margin;
                    outRect.bottom = margin;
                }
            };
        } else {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Position 0 of the top list is a select-all toggle for the rest of that list.
     */
    private void setupTopList(final RecyclerView recyclerView, final DelayHolder holder) {
        if (topClickListener == null) {
            topClickListener = new RecyclerItemTouchListener(recyclerView.getContext()) {
                @Override
                protected void onItemClick(View view, int index) {
                    ModelFlightListSettingBtnItem all = (ModelFlightListSettingBtnItem) topItems.get(0);
                    // Tapping item 0 flips the whole list to the opposite of item 0's current
                    // state, item 0 included.
                    if(all.isSelected() && index == 0){
                        for(int i = 0; i < topItems.size(); i++){
                            ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) topItems.get(i);
                            item.setSelected(false);
                            topAdapter.notifyItemChanged(i);
                        }
                    }else if (!all.isSelected() && index == 0){
                        for(int i = 0; i < topItems.size(); i++){
                            ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) topItems.get(i);
                            item.setSelected(true);
                            topAdapter.notifyItemChanged(i);
                        }
                    }else{
                        // Any other tap toggles that one item and then recomputes item 0. For
                        // example, with five items where 1 to 4 end up selected, allItemsSelected
                        // returns true and item 0 is selected as well.
                        ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) topItems.get(index);
                        item.setSelected(!item.isSelected());
                        topAdapter.notifyItemChanged(index);

                        if(allItemsSelected(topItems)){
                            all.setSelected(true);
                        }else{
                            all.setSelected(false);
                        }
                        topAdapter.notifyItemChanged(0);
                    }

                    //点击第0或第1项后，下面所有的标签同步为延误项的选中状态
                    if((index == 0 || index == 1)){
                        // This reads the top delay item after the toggle above, so the delay grid
                        // copies the new state and not the old one.
                        ModelFlightListSettingBtnItem patentItem = (ModelFlightListSettingBtnItem) topItems.get(delayException.getDelayItemPosition());
                        boolean isDelaySelected = patentItem.isSelected();
                        setAllDelayItems(isDelaySelected);
                    }

                    //延误标签全选或全不选时，清空编辑框
                    if (delayItems != null && isAllOrNoneSelected()){
                        // setText("") fires the text watchers, which store the empty strings back
                        // into the model.
                        boundHolder.minEditText.setText("");
                        boundHolder.maxEditText.setText("");
                    }
                }
            };
        } else {
            // The listener is removed before it is added so that a RecyclerView bound again does
            // not receive each click twice.
            recyclerView.removeOnItemTouchListener(topClickListener);
        }
        recyclerView.addOnItemTouchListener(topClickListener);
    }

    /**
     * Any earlier watcher on this holder is removed first, so each field carries exactly one
     * watcher.
     */
    private void watchMinInput(final DelayHolder holder){
        //设置最小值EditText的监听事件
        if (holder.minWatcher != null) {
            holder.minEditText.removeTextChangedListener(holder.minWatcher);
        }
        holder.minWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // A non-zero count means existing characters are being replaced or deleted. Pure
                // insertion leaves the flag as it is.
                if(count != 0){
                    textEdited = true;
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged runs before afterTextChanged, so the auto-select check sees the
                // new text before any trimming or limiting.
                autoSelectDelayItems(holder);
            }
            @Override
            public void afterTextChanged(Editable s) {
                // trimLeadingZero may call setText, which runs this watcher again with the
                // shortened text before the rest of this method continues.
                trimLeadingZero(holder.minEditText);

                //一旦输入框中有输入，就将第4到第7个标签全部取消，并选中上方延误项
                if(holder.minEditText.getText() != null && !holder.minEditText.getText().toString().equals("")){
                    String enterWord = holder.minEditText.getText().toString();
                    //限制输入值在(0,500)之间
                    if(Integer.parseInt(enterWord) > 500){
                        Toast.makeText(GOMSApplication.getAppContext(), GOMSApplication.getAppContext().getString(R.string.please_input_the_number_0_500), Toast.LENGTH_SHORT).show();
                        enterWord = enterWord.substring(0,enterWord.length()-1);//截取字符串
                        holder.minEditText.setText(enterWord);
                        holder.minEditText.requestFocus();
                        holder.minEditText.setSelection(2);
                    }
                    // This needs at least eight delay items, or get(i) throws
                    // IndexOutOfBoundsException.
                    for(int i = 4; i < 8; i++) {
                        ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) delayItems.get(i);
                        item.setSelected(false);
                        delayAdapter.notifyItemChanged(i);
                        topAdapter.notifyDataSetChanged();
                    }
                    ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) topItems.get(delayException.getDelayItemPosition());
                    item.setSelected(true);
                    topAdapter.notifyItemChanged(delayException.getDelayItemPosition());
                }
                // The model is written even when the field is empty, so after any edit it holds ""
                // rather than null.
                delayException.setEditTextMinString(holder.minEditText.getText().toString());
            }
        };
        holder.minEditText.addTextChangedListener(holder.minWatcher);
    }

    /**
     * Does the same as watchMinInput for the max field and stores its text through
     * setEditTextMaxString.
     */
    private void watchMaxInput(final DelayHolder holder){
        if (holder.maxWatcher != null) {
            holder.maxEditText.removeTextChangedListener(holder.maxWatcher);
        }
        holder.maxWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(count != 0){
                    textEdited = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                autoSelectDelayItems(holder);
            }

            @Override
            public void afterTextChanged(Editable s) {
                trimLeadingZero(holder.maxEditText);

                if(holder.maxEditText.getText() != null && !holder.maxEditText.getText().toString().equals("")){
                    String enterWord = holder.maxEditText.getText().toString();
                    //限制输入值在(0,500)之间
                    if(Integer.parseInt(enterWord) > 500){
                        Toast.makeText(GOMSApplication.getAppContext(), GOMSApplication.getAppContext().getString(R.string.please_input_the_number_0_500), Toast.LENGTH_SHORT).show();
                        enterWord = enterWord.substring(0,enterWord.length()-1);//截取字符串
                        holder.maxEditText.setText(enterWord);
                        holder.maxEditText.requestFocus();
                        holder.maxEditText.setSelection(2);
                    }
                    for(int i = 4; i < 8; i++) {
                        ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) delayItems.get(i);
                        item.setSelected(false);
                        delayAdapter.notifyItemChanged(i);
                        topAdapter.notifyDataSetChanged();
                    }
                    ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) topItems.get(delayException.getDelayItemPosition());
                    item.setSelected(true);
                    topAdapter.notifyItemChanged(delayException.getDelayItemPosition());
                }
                delayException.setEditTextMaxString(holder.maxEditText.getText().toString());
            }

        };
        holder.maxEditText.addTextChangedListener(holder.maxWatcher);
    }

    /**
     * Sets every delay item, including those whose delay type is 1, and redraws each one.
     */
    private void setAllDelayItems(boolean select){
        for(int i = 0; i < delayItems.size();i++){
            ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) delayItems.get(i);
            item.setSelected(select);
            delayAdapter.notifyItemChanged(i);
        }
    }

    /**
     * Index 0 is skipped because it is the select-all button. A one-element list gives 0 == 0 and
     * returns true; an empty list compares 0 with -1 and returns false.
     */
    private boolean allItemsSelected(Items list){
        int checkCount = 0;
        for(int i = 1; i < list.size(); i++){
            ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) list.get(i);
            if(item.isSelected()){
                checkCount ++;
            }
        }
        return checkCount == list.size() - 1;
    }

    /**
     * Only items whose getDelayType() is not 1 are counted, and the result is true when exactly
     * seven of them are selected.
     */
    private boolean allDelayItemsSelected(){
        int count = 0;
        for (Object obj : delayItems) {
            ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) obj;
            if (item.getDelayType() != 1 && item.isSelected()) {
                count++;
            }
        }
        return (count==7);
    }

    /**
     * Counts the same items as allDelayItemsSelected and returns true when none of them is
     * selected.
     */
    private boolean noDelaySelected(){
        int count = 0;
        for (Object obj : delayItems) {
            ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) obj;
            if (item.getDelayType() != 1 && item.isSelected()) {
                count++;
            }
        }
        return (count==0);
    }

    /**
     * This always gives the opposite result of noDelaySelected.
     */
    private boolean anyDelaySelected(){
        boolean flag = false;
        for (Object obj : delayItems) {
            ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) obj;
            if (item.getDelayType() != 1 && item.isSelected()) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Checks positions 4 to 7 whatever their delay type, so the delay list needs at least eight
     * entries.
     */
    private boolean anyInputRowSelected(){
        boolean flag = false;
        for(int i = 4; i < 8; i++){
            ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) delayItems.get(i);
            if(item.isSelected()){
                flag = true;
            }
        }
        return flag;
    }

    private boolean isAllOrNoneSelected(){
        boolean noDelaySelected = noDelaySelected();
        boolean allDelaySelected = allDelayItemsSelected();
        return noDelaySelected || allDelaySelected;
    }

    /**
     * Like the top listener, this one is created once and re-registered on each bind.
     */
    private void setupDelayList(RecyclerView recyclerView, final DelayHolder holder) {
        if (delayClickListener == null) {
            delayClickListener = new RecyclerItemTouchListener(recyclerView.getContext()) {
                @Override
                protected void onItemClick(View view, int index) {
                    // The clicked item is toggled first, so each rule below reads the state after
                    // the click.
                    ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) delayItems.get(index);
                    item.setSelected(!item.isSelected());
                    delayAdapter.notifyItemChanged(index);

                    //1、第0项选中或取消时，第1、2项自动同步
                    if(index ==0 && ((ModelFlightListSettingBtnItem) delayItems.get(index)).isSelected()){
                        ((ModelFlightListSettingBtnItem) delayItems.get(1)).setSelected(true);
                        delayAdapter.notifyItemChanged(1);
                        ((ModelFlightListSettingBtnItem) delayItems.get(2)).setSelected(true);
                        delayAdapter.notifyItemChanged(2);
                    }else if(index == 0 && !((ModelFlightListSettingBtnItem) delayItems.get(index)).isSelected()){
                        ((ModelFlightListSettingBtnItem) delayItems.get(1)).setSelected(false);
                        delayAdapter.notifyItemChanged(1);
                        ((ModelFlightListSettingBtnItem) delayItems.get(2)).setSelected(false);
                        delayAdapter.notifyItemChanged(2);
                    }


                    //2、第1或第2项取消时，第0项自动取消；第1、2项都选中时，第0项自动选中
                    if( (index == 1 && !((ModelFlightListSettingBtnItem) delayItems.get(index)).isSelected()) ||
                            (index == 2 && !((ModelFlightListSettingBtnItem) delayItems.get(index)).isSelected())){
                        ((ModelFlightListSettingBtnItem) delayItems.get(0)).setSelected(false);
                        delayAdapter.notifyItemChanged(0);
                    }else if( ((ModelFlightListSettingBtnItem) delayItems.get(1)).isSelected() &&
                            ((ModelFlightListSettingBtnItem) delayItems.get(2)).isSelected()){
                        ((ModelFlightListSettingBtnItem) delayItems.get(0)).setSelected(true);
                        delayAdapter.notifyItemChanged(0);
                    }
                    //有延误标签选中时，上方延误项自动选中；延误标签全部取消时，上方延误项自动取消
                    if(item.isSelected() && anyDelaySelected()){
                        ModelFlightListSettingBtnItem patentItem = (ModelFlightListSettingBtnItem) topItems.get(delayException.getDelayItemPosition());
                        patentItem.setSelected(true);
                        topAdapter.notifyItemChanged(delayException.getDelayItemPosition());
                    }else if(!item.isSelected() && noDelaySelected()){
                        ModelFlightListSettingBtnItem patentItem = (ModelFlightListSettingBtnItem) topItems.get(delayException.getDelayItemPosition());
                        patentItem.setSelected(false);
                        topAdapter.notifyItemChanged(delayException.getDelayItemPosition());
                    }

                    //3、延误标签全选或全不选，或选中第4至7项时，清空编辑框
                    if (delayItems != null){
                        // Both checks can clear the fields in a single click, and each setText("")
                        // runs the watchers again.
                        if(isAllOrNoneSelected()){
                            boundHolder.minEditText.setText("");
                            boundHolder.maxEditText.setText("");
                        }
                        if((index == 4 || index == 5 || index == 6 || index == 7) && ((ModelFlightListSettingBtnItem) delayItems.get(index)).isSelected()){
                            boundHolder.minEditText.setText("");
                            boundHolder.maxEditText.setText("");
                        }
                    }
                }
            };
        } else {
            recyclerView.removeOnItemTouchListener(delayClickListener);
        }
        recyclerView.addOnItemTouchListener(delayClickListener);
    }

    /**
     * Runs on every keystroke in either field but does nothing until textEdited is true. It then
     * selects items 4 to 7 only when none of them is selected, the top delay item is selected and
     * both fields are empty. Example: deleting the last digit of min while max is empty selects 4
     * to 7, and afterTextChanged then sees empty text and leaves them selected.
     */
    private void autoSelectDelayItems(final DelayHolder holder){
        ModelFlightListSettingBtnItem patentItem = (ModelFlightListSettingBtnItem) topItems.get(delayException.getDelayItemPosition());
        boolean isSelected = patentItem.isSelected();
        if(textEdited == true){
            if (!anyInputRowSelected()) {
                //如果此时延误项处于选中状态且输入框都为空，则第4到第7个标签切换成选中状态
                if (isSelected &&
                        holder.minEditText.getText().toString().equals("") &&
                        holder.maxEditText.getText().toString().equals("")){
                    for(int i = 4; i < 8; i++){
                        ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) delayItems.get(i);
                        item.setSelected(true);
                        delayAdapter.notifyItemChanged(i);
                        topAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Acts only on two-character text that starts with '0', which it cuts to the single "0". For
     * example, "05" becomes "0" with the cursor after it, while "50" or "5" stay as they are.
     */
    private void trimLeadingZero(EditText editText){
        if(editText.getText() != null && !editText.getText().toString().equals("")){
            String editWord = editText.getText().toString();
            if(editWord .length() == 2){
                editWord = editWord.substring(0,1);
                if(editWord.equals("0")){
                    editText.setText(editWord);
                    editText.requestFocus();
                    editText.setSelection(1);
                }

            }
        }
    }

    /**
     * Watchers are installed before the stored text is restored. Restoring a non-empty value
     * therefore runs afterTextChanged, which clears delay items 4 to 7, selects the top delay item
     * and writes the value back into the model.
     */
    protected void bindHolder(final DelayHolder holder, final ModelFlightListSettingException item) {
        Context context = holder.itemView.getContext();
        delayException = item;
        boundHolder = holder;

        holder.labelView.setText(delayException.getLabel());
        // Only the first label of the two grids is hidden; the second gets a fixed string.
        holder.topLabelView.setVisibility(View.GONE);
        holder.delayLabelView.setText(context.getString(R.string.setting_delayed_level));

        // On the first bind the adapter is built around topItems. Later binds refill the same list
        // and notify, so the adapter object never changes.
        if (topAdapter == null) {
            topItems = new Items();
            topItems.addAll(delayException.getList());
            topAdapter = new MultiTypeAdapter();
            topAdapter.setItems(topItems);
            topAdapter.register(ModelFlightListSettingBtnItem.class, new FlightListButtonItemAdapter());
        } else {
            topItems.clear();
            topItems.addAll(delayException.getList());
            topAdapter.notifyDataSetChanged();
        }
        holder.topRecyclerView.setAdapter(topAdapter);
        setupDecoration(holder.topRecyclerView);
        setupTopList(holder.topRecyclerView, holder);

        if (delayAdapter == null) {
            delayAdapter = new MultiTypeAdapter();
            delayItems = new Items();
            delayItems.addAll(delayException.getDelayList());
            delayAdapter.setItems(delayItems);
            delayAdapter.register(ModelFlightListSettingBtnItem.class, new FlightListButtonItemAdapter());
        } else {
            delayItems.clear();
            delayItems.addAll(delayException.getDelayList());
            delayAdapter.notifyDataSetChanged();
        }
        holder.delayRecyclerView.setAdapter(delayAdapter);
        setupDecoration(holder.delayRecyclerView);
        setupDelayList(holder.delayRecyclerView, holder);

        watchMinInput(holder);
        watchMaxInput(holder);
        // A null value means the field has never been edited, and the holder keeps whatever text
        // it already shows.
        if(delayException.getEditTextMinString() != null){
            holder.minEditText.setText(delayException.getEditTextMinString());
        }
        if(delayException.getEditTextMaxString() != null){
            holder.maxEditText.setText(delayException.getEditTextMaxString());
        }
    }

}
