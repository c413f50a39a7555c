/*
 * Lists airports passed in as JSON and returns the one the user taps. createIntent serialises the
 * list into the airport extra, and initData parses it back with a Gson TypeToken. A tap sends that
 * airport as JSON under key_json with RESULT_OK and finishes; the back button finishes with no
 * result.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.util.GsonUtils;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.adapter.AirportSelectAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivitySelectAirport extends BaseActivity {
    private ImageButton backButton;
    private TextView titleView;
    AirportSelectAdapter adapter;
    private RecyclerView airportList;
    List<AcdmLoginModel> airports = new ArrayList<>();

    /**
     * initData reads this extra back under the same airport key, so the two must match.
     */
    public static Intent createIntent(Context context, List<AcdmLoginModel> airports) {
        Intent intent = new Intent(context, ActivitySelectAirport.class);
        intent.putExtra("airport", new Gson().toJson(airports));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_airport);

        initViews();
        initData();
    }

    private void initViews() {
        airportList = findViewById(R.id.lv_airport);
        titleView = findViewById(R.id.title_name);
        backButton = findViewById(R.id.btn_title_back);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        airportList.setLayoutManager(layoutManager);
        // setHasFixedSize tells RecyclerView that item changes do not change the list view's own
        // size.
        airportList.setHasFixedSize(true);
    }

    private void initData() {
        String json = getIntent().getStringExtra("airport");
        Type type = new TypeToken<List<AcdmLoginModel>>() {
        }.getType();
        // Gson returns null for a null extra, so airports can be null here; the adapter is only
        // attached to the list when at least one airport was parsed.
        airports = new Gson().fromJson(json, type);
        adapter = new AirportSelectAdapter(airports, this);
        if (airports != null && airports.size() > 0) {
            airportList.setAdapter(adapter);
        }
        adapter.setListener(new AirportSelectAdapter.AirportSelectListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes airports directly, so the adapter's rows must be in the same
                // order as this list.
                Intent intent = new Intent();
                intent.putExtra("key_json", GsonUtils.toJson(airports.get(position)));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        titleView.setText(R.string.select_airport);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
