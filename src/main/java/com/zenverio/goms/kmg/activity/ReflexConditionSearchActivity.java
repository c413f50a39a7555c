/*
 * An editor that starts from text passed in the "edit_content" extra and lets the user append
 * phrases picked from a source list or from search history. The text watcher treats the part of
 * the text beyond initialContent as a filter and matches it case-insensitively against allItems,
 * showing the results list; an empty filter shows history instead. Picking a result or history row
 * saves it to history and appends it to the text, and confirming returns the whole text as the
 * "content" result with RESULT_OK. History is stored as JSON under historyKey, capped in size,
 * with the newest entry first. The source list is cached under className + ".source.list" and
 * fetched from the server only when that cache is absent.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.adapter.ReflexConditionAdapter;
import com.zenverio.goms.kmg.common.adapter.ReflexHistoryAdapter;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.GsonHolder;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ReflexConditionSearchActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_text_right) TextView btnConfirm;
    @BindView(R.id.et_content) EditText etContent;
    @BindView(R.id.result_list_view) ListView resultListView;
    @BindView(R.id.history_layout) LinearLayout historyLayout;
    @BindView(R.id.history_list) ListView historyList;
    @BindView(R.id.btn_delete) ImageButton btnDelete;
    @BindView(R.id.top_text) TextView topText;

    /**
     * The preferences key under which persistHistory writes, and loadHistory reads, the history as
     * a JSON string.
     */
    private final String historyKey = "key_reflex_condition_search_history";

    ReflexConditionAdapter resultAdapter; // 搜索结果
    ReflexHistoryAdapter historyAdapter; // 搜索历史
    /**
     * Set to false by applySearchText so that the afterTextChanged caused by its own setText skips
     * filtering; that callback turns it back on.
     */
    private boolean watcherEnabled = true; // 监听器开关
    /**
     * Guards against registering textWatcher twice on etContent.
     */
    private boolean watcherAttached = false;
    /**
     * The baseline text; whatever the user adds beyond it becomes the filter, and it shrinks to
     * the current text when the user deletes below its length.
     */
    private String initialContent;
    private String addedText; // 本次添加的文字

    List<String> allItems = new ArrayList<>();
    List<String> filteredItems = new ArrayList<>();
    List<String> historyItems = new ArrayList<>();
    /**
     * Appended as the last row of the history list only, so tapping that row clears history.
     * persistHistory strips it before saving.
     */
    String clearItemMarker = "-1"; // 特殊标记

    public static Intent createIntent(Context context, String content) {
        Intent intent =  new Intent(context, ReflexConditionSearchActivity.class);
        intent.putExtra("edit_content", content);
        return intent;
    }

    //EditText输入或者删除的时候，动态监听过滤内容的编辑框
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable contentStr) {
            // A deletion below the baseline resets the baseline and skips filtering. For example,
            // initial "abc" edited to "ab" makes initialContent "ab"; typing on to "abx" then
            // gives addedText "x". replace removes every copy of the baseline, so initial "ab"
            // with text "ab ab" leaves " ", which trims to an empty filter.
            if (contentStr.length() < initialContent.length()) {
                initialContent = contentStr.toString();
                return;
            } else {
                addedText = contentStr.toString().replace(initialContent, "");
            }

            // Only edits made by the user reach the filter; a setText from applySearchText goes to
            // the else branch.
            if (watcherEnabled) {
                String filterStr = addedText.trim().toLowerCase();
                if (filterStr.length() > 0) {
                    btnDelete.setVisibility(View.VISIBLE);
                    filteredItems.clear();
                    // Keeps the source items that contain the lowercased, trimmed filter, in
                    // source order.
                    for (int i = 0; i < allItems.size(); i++) {
                        if (allItems.get(i).toLowerCase().contains(filterStr)) {
                            filteredItems.add(allItems.get(i));
                        }
                    }
                    resultAdapter.clear();
                    // The keyword is the trimmed text in its original case, while matching above
                    // uses the lowercased form.
                    resultAdapter.setKeyword(addedText.trim());
                    resultAdapter.appendToList(filteredItems);
                    resultListView.setAdapter(resultAdapter);
                    resultListView.setVisibility(View.VISIBLE);
                    historyLayout.setVisibility(View.GONE);

                } else {
                    // An empty filter empties the results, and loadHistory then decides which list
                    // is visible.
                    btnDelete.setVisibility(View.GONE);
                    filteredItems.clear();
                    resultAdapter.clear();
                    resultAdapter.appendToList(filteredItems);
                    resultListView.setAdapter(resultAdapter);
                    loadHistory();
                }
            } else {
                // This callback came from applySearchText's setText, so it re-enables filtering
                // and moves the cursor to the end of the new text.
                watcherEnabled = true;
                etContent.setSelection(contentStr.length());
            }
        }
    };

    /**
     * Saves the pick to history, then sets watcherEnabled to false before setText, because setText
     * calls the watcher synchronously. initialContent is not updated, so with initial "ab" and
     * pick "x" the text becomes "ab x"; typing "y" next filters on "xy".
     */
    private void applySearchText(String title) {
        saveHistory(title);
        watcherEnabled = false;
        resultListView.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        etContent.setText(initialContent + " " + title);
        GeneralUtils.hideKeyboard(this);
    }

    /**
     * Removes the baseline from the title and trims it, moves any equal entry to the front, then
     * persists. For example, initial "ab" with confirmed text "ab x" is stored as "x".
     */
    private void saveHistory(String title) {
        if (initialContent != null){
            title = title.replace(initialContent, "").trim();
        }

        // Only the first equal entry is removed, which is enough while the list holds no
        // duplicates.
        for (int i=0; i < historyItems.size(); i++) {
            if (historyItems.get(i).equals(title)) {
                historyItems.remove(i);
                break;
            }
        }
        historyItems.add(0, title);
        persistHistory();
    }

    private void initView(){
        TextView txtTitle = findViewById(R.id.title_name);
        txtTitle.setText(R.string.send_content);
        btnConfirm.setVisibility(View.VISIBLE);
        btnConfirm.setText(R.string.confirm);

        // A missing extra becomes an empty baseline, so the length checks and replace calls in the
        // watcher never see null.
        initialContent = getIntent().getStringExtra("edit_content");
        if (initialContent!=null){
            etContent.setText(initialContent);
            etContent.setSelection(initialContent.length());
        }else {
            initialContent = "";
        }

        resultAdapter = new ReflexConditionAdapter(this);
        historyAdapter = new ReflexHistoryAdapter(this);

        // Must run after both adapters exist, since loadHistory fills one or the other.
        loadHistory();
        
        // list click
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String title = (String)adapterView.getAdapter().getItem(i);
                applySearchText(title);
            }
        });

        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The marker row clears the stored history and redraws it; any other row is
                // applied as a pick.
                if (clearItemMarker.equals(adapterView.getAdapter().getItem(i))) {
                    historyItems.clear();
                    persistHistory();
                    loadHistory();
                } else {
                    String title = (String)adapterView.getAdapter().getItem(i);
                    applySearchText(title);
                }
            }
        });

        btnConfirm.setOnClickListener(this);
        btnDelete.setOnClickListener(this);

        if (!watcherAttached) {
            etContent.addTextChangedListener(textWatcher);
            watcherAttached = true;
        }

    }

    /**
     * 加载历史
     */
    private void loadHistory(){
        // Replaces historyItems with a fresh list parsed from the stored JSON, and uses an empty
        // list when nothing was stored or parsing yields null.
        String jsonString = AppPreferences.getInstance().getUserObject(historyKey, String.class);
        historyItems = GsonHolder.getGson().fromJson(jsonString, new TypeToken<List<String>>() {}.getType());
        if (historyItems == null) {
            historyItems = new ArrayList<>();
        }
        // 显示
        if (historyItems.size() == 0) {
            resultAdapter.clear();
            resultAdapter.appendToList(filteredItems);
            resultListView.setAdapter(resultAdapter);
            resultListView.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.GONE);
        } else {
            // The marker is added to the in-memory list only; persistHistory removes it before
            // anything is written.
            historyItems.add(clearItemMarker); //特殊标记
            historyAdapter.clear();
            historyAdapter.appendToList(historyItems);
            historyList.setAdapter(historyAdapter);
            resultListView.setVisibility(View.GONE);
            historyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取所有数据
     */
    private void fetchSourceList(){
        String url = ApiUrls.getInfoPhrasesListUrl();
        // The response list becomes allItems. A non-null list is cached under className +
        // ".source.list", so later launches read it in onCreate and skip this request.
        firstDisposable = RequestSigner.request(url, null, null, new TypeToken<List<String>>() {})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(1, true) {

                    @Override
                    public void onData(Object response) {
                        super.onData(response);
                        allItems = (List<String>) response;
                        if (allItems == null) {
                            allItems = new ArrayList<>();
                        } else {
                            AppPreferences.getInstance().putUserObject(className + ".source.list", allItems);
                        }
                    }
                });
        bindDisposable(firstDisposable);
    }

    /**
     * Strips the marker first, so it is never written to preferences.
     */
    private void persistHistory() {
        for (int i=0; i<historyItems.size(); i++) {
            if (historyItems.get(i).equals(clearItemMarker)) {
                historyItems.remove(i);
                break;
            }
        }

        // Lists longer than 10 are cut to their first 9 entries; for example, 11 items keep 9, and
        // exactly 10 are kept as they are.
        if (historyItems.size() > 10) {
            historyItems = historyItems.subList(0, 9);
        }

        AppPreferences.getInstance().putUserObject(
                historyKey,
                GsonHolder.getGson().toJson(historyItems));
    }

    /**
     * index counts rows of historyItems, including the marker row once loadHistory has added it;
     * the list is saved and then reloaded to redraw.
     */
    public void removeHistoryItem(int index) {
        historyItems.remove(index);
        persistHistory();
        loadHistory();
    }

    @Override
    public void onClick(View v) {

        // Confirming records the text, minus the baseline, in history and returns the full
        // unmodified text as "content" to the caller.
        if(v == btnConfirm) {
            String content = etContent.getText().toString();
            saveHistory(content);

            Intent intent = new Intent();
            intent.putExtra("content", content);
            setResult(RESULT_OK, intent);
            finish();

        } else if (v == btnDelete) {
            // Clearing the text goes through the watcher; when the baseline is longer than the
            // cleared text, it only resets the baseline.
            etContent.setText("");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reflex_condition_search);
        ButterKnife.bind(this);

        // initView runs before allItems is loaded, so a key press before this point would filter
        // an empty list.
        initView();
        
        allItems = AppPreferences.getInstance().getUserObject(
                className + ".source.list",
                new TypeToken<List<String>>() {});
        // On a cache miss the list stays empty until fetchSourceList's reply arrives.
        if (null == allItems){
            allItems = new ArrayList<>();
            fetchSourceList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
