/*
 * Lets the driver pick or type a license plate, submits it through LicensePlatePresenter, and
 * keeps a list of used plates in TravelSession under the key "licensplate". initViews loads that
 * list, seeding it from the session driver's current plate when it is missing or empty, and
 * tapping a row copies that plate into the input. On confirm the plate is queried and, if it is
 * new, appended to the stored list. The presenter answers through showResult, which posts an
 * update event, writes the plate into the session user and closes. A delete event from the bus
 * removes the last tapped row.
 */
package com.zenverio.goms.travel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.RecyclerItemTouchListener;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.adapter.LicensePlateAdapter;
import com.zenverio.goms.travel.cancel.EvaluateListContract;
import com.zenverio.goms.travel.cancel.LicensePlatePresenter;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.LicensePlateModel;
import com.zenverio.goms.travel.model.UserBO;
import com.zenverio.goms.travel.utils.TravelSession;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ChangeLicensePlateActivity extends AppCompatActivity implements View.OnClickListener, EvaluateListContract.EvaluateListView {

    private LicensePlatePresenter presenter;
    private View loadingView;
    private TextView titleView;
    private EditText plateInput;
    private RecyclerView plateList;
    private Button confirmButton;
    private String plate;
    private MultiTypeAdapter plateAdapter;
    private Items plateItems;
    private LicensePlateModel plateModel;
    private List<String> plates;
    /**
     * Position of the last tapped row, used by onOrder as the index to remove; it stays 0 until a
     * row is tapped.
     */
    private int selectedIndex;

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title_name);
        plateInput = (EditText) findViewById(R.id.et_position);
        plateList = (RecyclerView) findViewById(R.id.recycler_view);
        confirmButton = (Button) findViewById(R.id.common_button);
        loadingView = findViewById(R.id.layout_loading);

        findViewById(R.id.btn_title_back).setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        titleView.setText(getResources().getString(R.string.didi_please_chose_licenseplate));
        confirmButton.setText(getResources().getString(R.string.didi_confirm));

        plateAdapter = new MultiTypeAdapter();
        plateItems = new Items();
        plateAdapter.setItems(plateItems);
        plateAdapter.register(String.class, new LicensePlateAdapter());
        LinearLayoutManager manager = new LinearLayoutManager(plateList.getContext());
        plateList.setLayoutManager(manager);
        plateList.setAdapter(plateAdapter);
        plateList.addOnItemTouchListener(createItemListener());
        plateModel = TravelSession.getStoredValue("licensplate", LicensePlateModel.class);

        // A stored model with an empty list is replaced by a fresh one, so the driver's own plate
        // comes back as the first entry.
        if (plateModel == null || plateModel.getLicensePlateList().size() == 0) {
            plateModel = new LicensePlateModel();
            TravelSession.putValue("licensplate", plateModel);
            plates = plateModel.getLicensePlateList();
            if (TravelSession.getUser() != null) {
                // Needs a session user; with no user the list starts empty and the first confirmed
                // plate becomes its only entry.
                plates.add(TravelSession.getUser().getDriver().getLicence_plate());
            }
        } else {
            plates = plateModel.getLicensePlateList();
        }

        // plateItems is the adapter's copy of plates; every change to plates below is followed by
        // clear, addAll and notify to keep the two in step.
        plateItems.addAll(plates);
        plateAdapter.notifyDataSetChanged();
    }

    private RecyclerView.OnItemTouchListener createItemListener() {
        return new RecyclerItemTouchListener(this) {
            @Override
            protected void onItemClick(View view, int position) {
                // position indexes plates directly, which holds because plateItems is always
                // rebuilt from plates in the same order.
                selectedIndex = position;
                plateInput.setText(plates.get(position));
            }
        };
    }

    @Override
    public void setPresenter(EvaluateListContract.EvaluateListPresenterContract presenter) {
    }

    @Override
    public void onToggle(boolean isLoading) {
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by the presenter once the query succeeds. Subscribers receive the new plate through
     * UpDataLicencePlateEvent, and the session user is rewritten so later reads of the driver see
     * it.
     */
    @Override
    public void showResult(Object result) {
        EventBus.getDefault().post(new EventBusModel.UpDataLicencePlateEvent(plate));
        if (TravelSession.getUser() != null) {
            UserBO userBO = TravelSession.getUser();
            userBO.getDriver().setLicence_plate(plate);
            TravelSession.setUser(userBO);
        }
        finish();
        Toast.makeText(getBaseContext(), getResources().getString(R.string.didi_change_licenseplate_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_back) {
            finish();
        } else if (id == R.id.common_button) {
            // Spaces are removed before the empty check, so an input of only spaces counts as
            // empty and nothing is submitted.
            if (plateInput.getText().toString().replace(" ", "").equals("")) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.didi_not_enter_licenseplate), Toast.LENGTH_SHORT).show();
            } else {
                // The submitted plate has every space removed, while the stored list below is
                // compared against and filled with the raw input text.
                plate = plateInput.getText().toString().replace(" ", "");
                // The query is started before the list is updated, and the list update does not
                // wait for its result.
                presenter.queryLicensePlate(plate);
                if (plates.size() == 0) {
                    plates.add(plateInput.getText().toString());
                    plateModel.setLicensePlateList(plates);
                    TravelSession.putValue("licensplate", plateModel);
                    plateItems.clear();
                    plateItems.addAll(plates);
                    plateAdapter.notifyDataSetChanged();
                } else {
                    // Appends only when no entry equals the input: any match breaks out, and the
                    // append happens only on reaching the last index without a match. For plates
                    // ["A","B"] and input "C", i=0 and i=1 both differ and i=1 is last, so "C" is
                    // added; input "A" breaks at i=0 and nothing changes.
                    for (int i = 0; i < plates.size(); i++) {
                        if (!plates.get(i).equals(plateInput.getText().toString())) {
                            if (i == plates.size() - 1) {
                                plates.add(plateInput.getText().toString());
                                plateModel.setLicensePlateList(plates);
                                TravelSession.putValue("licensplate", plateModel);
                                plateItems.clear();
                                plateItems.addAll(plates);
                                plateAdapter.notifyDataSetChanged();
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.didi_activity_change_number_plate);
        // Registration is guarded because registering the same subscriber twice makes EventBus
        // throw; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new LicensePlatePresenter(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onCancel();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it touches the views. It removes the row at
     * selectedIndex, saves the shortened list, clears the input and redraws.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onOrder(EventBusModel.deleteLicensePlateEvent message) {
        plates.remove(selectedIndex);
        plateModel.setLicensePlateList(plates);
        TravelSession.putValue("licensplate", plateModel);
        plateInput.setText("");
        plateItems.clear();
        plateItems.addAll(plates);
        plateAdapter.notifyDataSetChanged();
    }

}
