/*
 * Shows a grid of data-analysis screens and opens the selected one when it is tapped. initView
 * pairs each icon with a title by index into menu models and feeds them to an adapter that
 * recycles item views through a holder. The click listener maps each grid position to a screen's
 * intent, so the order of the two arrays and the switch cases must stay in step. The in/out flag
 * received at launch is passed on only to the detail and flight on-time screens.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.adapter.BaseListAdapter;
import com.zenverio.goms.kmg.model.json.ModelDAMenu;
import com.zenverio.goms.kmg.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityDMenu extends BaseActivity {

    private GridView gridView;
    private String inOrOut;

    /**
     * The flag is stored under "in_or_out" and read back unchanged in onCreate.
     */
    public static Intent newIntent(Context context, String inOrOutFlag) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityDMenu.class);
        intent.putExtra("in_or_out", inOrOutFlag);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background drawable, so only the layout draws behind the grid.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_data_analysis_menu);
        inOrOut = getIntent().getStringExtra("in_or_out");
        initView();

        AppUtil.reportEvent("DAUA_Type_Navgation");

    }

    private void initView() {

        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(R.string.tab_data_analysis);
        gridView = (GridView) findViewById(R.id.grid_view);
        // Icons and titles are parallel arrays: index i of each makes menu item i, and that index
        // is also the click position handled by itemClickListener.
        int[] images = new int[]{
                R.mipmap.da_menu_1,
                R.mipmap.da_menu_2,
                R.mipmap.da_menu_3,
                R.mipmap.da_menu_4,
                R.mipmap.da_menu_5,
                R.mipmap.da_menu_6,
                R.mipmap.da_menu_7,
                R.mipmap.da_menu_8
        };
        String[] texts = new String[]{
                getString(R.string.in_or_out_current_detail_status),
                getString(R.string.initial_pass),
                getString(R.string.flight_ontime),
                getString(R.string.depart_ontime_rate),
                getString(R.string.bridge_rate),
                getString(R.string.tab_exception),
                getString(R.string.process_guard),
                getString(R.string.parking_place_message)
        };

        // The loop count comes from the icon array, so texts must have at least as many entries or
        // the loop throws.
        int len = images.length;

        List<ModelDAMenu> result = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            ModelDAMenu model = new ModelDAMenu();
            model.setImage(images[i]);
            model.setText(texts[i]);
            result.add(model);
        }

        MyAdapter adapter = new MyAdapter(this);
        gridView.setAdapter(adapter);
        adapter.appendToList(result);
        gridView.setOnItemClickListener(itemClickListener);
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions without a case return before startActivity, so startActivity is never
            // called with a null intent.
            Intent intent = null;

            switch (position){
                case 0:
                    intent = ActivityDInOrOutDetail.newIntent(ActivityDMenu.this, inOrOut);
                    break;
                case 1:
                    intent = ActivityDInitialDepart.newIntent(ActivityDMenu.this);
                    break;
                case 2:
                    intent = ActivityDFlightOnTimeRate.newIntent(ActivityDMenu.this, inOrOut);
                    break;
                case 3:
                    intent = ActivityDDepartOnTimeRate.newIntent(ActivityDMenu.this);
                    break;
                case 4:
                    intent = ActivityDBridge.newIntent(ActivityDMenu.this);
                    break;
                case 5:
                    intent = ActivityDExceptionFlight.createIntent(ActivityDMenu.this);
                    break;
                case 6:
                    intent = ActivityDFlightGuard.newIntent(ActivityDMenu.this);
                    break;
                case 7:
                    intent = ActivityDParkingPlace.createIntent(ActivityDMenu.this);
                    break;
                default:
                    return;
            }

            startActivity(intent);

        }
    };

    /**
     * Reuses a recycled item view when one is given and reads its holder from the view tag,
     * inflating and tagging a new view only when none is supplied.
     */
    class MyAdapter extends BaseListAdapter {

        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data_analysis_menu, null);
                holder.image = (ImageView) convertView.findViewById(R.id.item_image);
                holder.title = (TextView) convertView.findViewById(R.id.item_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ModelDAMenu item = (ModelDAMenu) this.getList().get(position);
            // The icon is set as the view background, not as its image content, so it stretches to
            // the view's size.
            holder.image.setBackgroundResource(item.getImage());
            holder.title.setText(item.getText());
            return convertView;
        }
    }

    class ViewHolder {
        ImageView image;
        TextView title;
    }
}
