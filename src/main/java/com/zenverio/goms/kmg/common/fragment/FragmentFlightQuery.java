/*
 * Lets the user search flights by one typed keyword, read as a flight number, an aircraft number
 * or a parking stand depending on which of three option rows is tapped. A text watcher copies the
 * typed text into all three rows and switches between those rows and a history list. A row tap
 * goes through search, which checks the length, fills the shared queryParams and opens the result
 * screen; addHistory then records the query. addHistory puts the newest entry first and trims at
 * five, and the history is read from AppPreferences when the view is created and written back when
 * it is destroyed.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.util.ToastUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityFlightQuery;
import com.zenverio.goms.kmg.activity.ActivityFlightQueryResult;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.adapter.QueryFlightAdapter;
import com.zenverio.goms.kmg.model.json.ModelFlightQueryParams;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 按航班号、机号、停机位查询
 */
public class FragmentFlightQuery extends BaseFragment implements View.OnClickListener {

    /**
     * Each of the three rows contains children with the ids tv_query_type and tv_key_word, so
     * those children are looked up inside their own row.
     */
    private LinearLayout parkingLayout;
    private LinearLayout flightNumLayout;
    private LinearLayout airportNumLayout;
    private TextView flightNumKeyWordText, airportNumKeyWordText,
            parkingKeyWordText;//三种查询方式

    private LinearLayout historyLayout;

    private ListView historyListView;
    private QueryFlightAdapter historyAdapter;
    private ImageButton deleteButton;
    private EditText flightNumberEdit;

    /**
     * Query history, newest first; it may be null until loaded or first added, which showHistory
     * and addHistory both handle.
     */
    private List<ModelFlightQueryParams> historyRecords;
    /**
     * Preference key under which historyRecords is written on view destroy and read back on view
     * creation.
     */
    private final String historyKey = "query_flight_history_record";

    /**
     * One params object is reused for every search: search overwrites its type and keyword, and
     * the host activity may add fields before it goes to the result screen.
     */
    private ModelFlightQueryParams queryParams = new ModelFlightQueryParams();

    //点击处理
    @Override
    public void onClick(View view) {
        // These defaults only matter to the three row branches, which overwrite them; every other
        // branch returns before search.
        String key = "";
        int type = 0;

        // Type codes are 0 for flight number, 1 for aircraft number and 2 for parking stand;
        // search and addHistory switch on the same codes.
        if (view == parkingLayout) {
            key = flightNumberEdit.getText().toString().trim();
            type = 2;//停机位

        } else if (view == flightNumLayout) {
            key = flightNumberEdit.getText().toString().trim();
            type = 0;//航班号

        } else if (view == airportNumLayout) {
            key = flightNumberEdit.getText().toString().trim();
            type = 1;//机号

        } else if (view == deleteButton) {
            // Setting empty text also fires the watcher, which hides the keyword rows and the
            // delete button.
            flightNumberEdit.setText("");
            showHistory();
            return;
        } else if (view.getId() == R.id.btn_clear_history_record) {
            if (historyRecords != null) {
                historyRecords.clear();
            }
            if (historyAdapter != null) {
                historyAdapter.clear();
            }
            historyLayout.setVisibility(View.GONE);
            return;
        } else {
            // The text field is also registered for clicks, but its clicks land here and do
            // nothing.
            return;
        }

        // addHistory builds its own entry objects, so the shared queryParams used by search is
        // never stored in the history list.
        search(type, key);
        // Same length rule as search: short flight or aircraft numbers are not kept.
        if (type == 2 || key.length() >= 2) {
            addHistory(type, key);
        }
    }

    /**
     * Rebuilds the history list from historyRecords and shows it. With no records it returns
     * without changing visibility, so a hidden list stays hidden.
     */
    private void showHistory() {
        if (historyRecords == null || historyRecords.size() == 0) {
            return;
        }

        // The adapter and its item click listener are created lazily on the first non-empty call.
        if (historyAdapter == null) {
            historyAdapter = new QueryFlightAdapter(getActivity());
            historyListView.setAdapter(historyAdapter);
            historyListView.setOnItemClickListener(itemClickListener);
        } else {
            // Later calls empty the adapter's list first, so the append below starts from an empty
            // list.
            historyAdapter.getList().clear();
        }
        historyLayout.setVisibility(View.VISIBLE);
        historyAdapter.appendToList(historyRecords);
    }

    private ModelFlightQueryParams getQueryParams() {
        // Only an ActivityFlightQuery host adds its own fields to the shared params; any other
        // host gets the object as search left it.
        if (getActivity() instanceof ActivityFlightQuery) {
            ((ActivityFlightQuery) getActivity()).fillQueryParams(queryParams);
        }
        return queryParams;
    }

    /**
     * Moves or inserts a (type, keyword) entry at the front of the history. Example: with five
     * entries where the third matches, that one is removed, leaving four, and the new copy goes to
     * index 0; with five entries and no match, the last entry is dropped before the insert.
     */
    private void addHistory(int queryType, String keyword) {
        if (historyRecords == null) {
            historyRecords = new ArrayList<>();
        } else if (historyRecords.size() > 0) {
            // Only the first match is removed. A match needs both the same keyword and the same
            // type, so one keyword can appear once per type.
            for (int i = 0; i < historyRecords.size(); i++) {
                ModelFlightQueryParams queryParams = historyRecords.get(i);
                String key = queryParams.getKeyword();//keyword
                int type = queryParams.getKeywordType();//type
                if (keyword.equals(key) && queryType == type) {
                    historyRecords.remove(i);
                    break;
                }
            }
        }

        // The last entry is the oldest, because new entries are always inserted at index 0.
        if (historyRecords.size() == 5) {
            historyRecords.remove(historyRecords.size() - 1);//移除最后一项
        }

        // A fresh object is stored rather than the shared search params, so later searches do not
        // alter history entries.
        ModelFlightQueryParams queryParams = new ModelFlightQueryParams();
        queryParams.setKeyword(keyword);

        queryParams.setKeywordType(queryType);
        String keywordTypeStr = null;
        // The label is stored with the entry for the history list to show.
        switch (queryType) {
            case 0:
                keywordTypeStr = getString(R.string.query_by_flight_num);
                break;
            case 1:
                keywordTypeStr = getString(R.string.query_by_airplane_num);
                break;
            case 2:
                keywordTypeStr = getString(R.string.query_by_parking);
                break;
        }
        // Only types 0, 1 and 2 get a label, so an entry is inserted only for those types.
        if (keywordTypeStr != null) {
            queryParams.setKeywordTypeStr(keywordTypeStr);
            historyRecords.add(0, queryParams);
        }
    }

    /**
     * Checks the keyword length for the chosen type and, if it is too short, shows a centred toast
     * and stops; otherwise it opens the result screen. Flight and aircraft numbers need at least
     * two characters, while parking stand keywords pass at any length, including empty.
     */
    protected void search(int queryType, String keyword) {
        int length = keyword.length();
        String errMsg = null;
        switch (queryType) {//不能太短
            case 0:
                if (length < 2) {
                    errMsg = getString(R.string.flight_num_length);
                }
                break;
            case 1:
                if (length < 2) {
                    errMsg = getString(R.string.airplane_num_length);
                }
                break;
        }
        if (errMsg != null) {
            ToastUtil.showCenterToast(getActivity(), errMsg);
            return;
        }

        // Search type 0 marks a keyword search; the route fragment sets 1.
        queryParams.setSearchType(0);//按航班号查找
        queryParams.setKeywordType(queryType);
        queryParams.setKeyword(keyword);
        startActivity(ActivityFlightQueryResult.createIntent(getActivity(), getQueryParams()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flight_query, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves the in-memory list, which may be null if nothing was loaded or added;
        // onViewCreated reads it back.
        AppPreferences.getInstance().putUserObject(historyKey, historyRecords);//保存
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        parkingLayout = rootView.findViewById(R.id.layout_query_by_parking);
        flightNumLayout = rootView.findViewById(R.id.layout_query_by_flight_num);
        airportNumLayout = rootView.findViewById(R.id.layout_query_by_airport_num);
        historyListView = rootView.findViewById(R.id.list_view);
        historyLayout = rootView.findViewById(R.id.layout_history_record);
        flightNumberEdit = rootView.findViewById(R.id.flight_number);
        deleteButton = rootView.findViewById(R.id.delete_edit);

        ((TextView) parkingLayout.findViewById(R.id.tv_query_type)).setText(getString(R.string.query_by_parking));
        ((TextView) flightNumLayout.findViewById(R.id.tv_query_type)).setText(getString(R.string.query_by_flight_num));
        ((TextView) airportNumLayout.findViewById(R.id.tv_query_type)).setText(getString(R.string.query_by_airplane_num));

        parkingKeyWordText = parkingLayout.findViewById(R.id.tv_key_word);
        flightNumKeyWordText = flightNumLayout.findViewById(R.id.tv_key_word);
        airportNumKeyWordText = airportNumLayout.findViewById(R.id.tv_key_word);

        parkingLayout.setOnClickListener(this);
        flightNumLayout.setOnClickListener(this);
        airportNumLayout.setOnClickListener(this);
        flightNumberEdit.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        rootView.findViewById(R.id.btn_clear_history_record).setOnClickListener(this);

        flightNumberEdit.addTextChangedListener(textWatcher);

        // The list is read from preferences on every view creation and replaces any list held in
        // memory; showHistory then displays it if it is non-empty.
        historyRecords = AppPreferences.getInstance().getUserObject(historyKey
                , new TypeToken<List<ModelFlightQueryParams>>() {
                });

        showHistory();
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes the adapter's list. Here addHistory runs before search, unlike
            // in onClick, so the entry moves to the front whether or not search accepts it; the
            // visible list keeps its order until showHistory runs again.
            ModelFlightQueryParams queryParams = (ModelFlightQueryParams) historyAdapter.getList().get(position);
            addHistory(queryParams.getKeywordType(), queryParams.getKeyword());
            search(queryParams.getKeywordType(), queryParams.getKeyword());
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            //s:变化后的所有字符
            if (s.length() == 0) {//未输入时
                View rootView = getView();
                if (rootView != null) {
                    rootView.findViewById(R.id.layout_query_key_word).setVisibility(View.GONE);

                    deleteButton.setVisibility(View.GONE);
                    showHistory();
                }
            } else {//输入开始
                // Only the keyword container needs the root view; the delete button, the history
                // layout and the row texts are held in fields and are updated in any case.
                View rootView = getView();
                if (rootView != null)
                    rootView.findViewById(R.id.layout_query_key_word).setVisibility(View.VISIBLE);

                deleteButton.setVisibility(View.VISIBLE);
                historyLayout.setVisibility(View.GONE);

                // All three rows show the same text; the row the user taps decides how it is read.
                String value = s.toString();//此时的字符串
                airportNumKeyWordText.setText(value);
                flightNumKeyWordText.setText(value);
                parkingKeyWordText.setText(value);
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };
}
