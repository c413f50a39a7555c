/*
 * Shows the user's profile header, role-specific counters and a menu of navigation rows, filled in
 * once a UserInfoLoader presenter delivers the user. onCreate registers on the EventBus and calls
 * presenter.refresh(); the presenter answers through showUserInfo. That method stores the user in
 * TravelSession and userInfo, runs setupMenu to find views and build the menu, and then fills the
 * header. Each menu row is a UserBO whose item_type the touch listener maps to the screen to open.
 * The title's right area opens NewsActivity. Any String event hides the unread dot. onDestroy
 * unregisters from the bus and cancels the presenter.
 */
package com.zenverio.goms.travel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.base.RecyclerItemTouchListener;
import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.adapter.UserCenterAdapter;
import com.zenverio.goms.travel.driver.UserInfoContract;
import com.zenverio.goms.travel.driver.UserInfoLoader;
import com.zenverio.goms.travel.model.UserBO;
import com.zenverio.goms.travel.utils.TravelSession;
import com.zenverio.goms.travel.utils.TravelUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class PersonalCenterActivity extends BaseActivity implements UserInfoContract.UserInfoView {

    private ImageButton backButton;
    private ImageView msgIcon;
    private FrameLayout didiLayout;
    private CircleImageView avatarView;
    private TextView nameText;
    private RelativeLayout userLayout;
    private RecyclerView menuRecycler;
    private ImageView redPointView;
    private RelativeLayout titleRightLayout;
    private MultiTypeAdapter menuAdapter;
    private ImageView roleIcon;
    private TextView completeCountText;
    private TextView completeNameText;
    private TextView orderCountText;
    private TextView orderNameText;
    /**
     * Assigned in onCreate and also replaceable through setPresenter; onDestroy calls onCancel on
     * whichever is current.
     */
    private UserInfoContract.UserInfoPresenterContract presenter;
    /**
     * Null until showUserInfo runs; setupMenu, createMenuItem and the row click handler all
     * dereference it.
     */
    private UserBO userInfo;

    public static Intent newIntent(Context context) {
        return new Intent(context, PersonalCenterActivity.class);
    }

    /**
     * Runs from showUserInfo each time user info arrives, so views are looked up and a new adapter
     * is built on every call.
     */
    private void setupMenu() {
        findViews();
        titleRightLayout.setVisibility(View.VISIBLE);
        didiLayout.setVisibility(View.VISIBLE);
        msgIcon.setVisibility(View.VISIBLE);
        menuAdapter = new MultiTypeAdapter();
        menuAdapter.register(UserBO.class, new UserCenterAdapter());
        // Role comes from is_dirver(), unboxed to int; 1 means driver in this class.
        menuAdapter.setItems(buildMenuItems(userInfo.getUser().is_dirver().intValue()));
        menuRecycler.setAdapter(menuAdapter);
        menuRecycler.addOnItemTouchListener(createItemClickListener());
        titleRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(NewsActivity.newIntent(PersonalCenterActivity.this));
            }
        });
    }

    private void findViews() {
        backButton = (ImageButton) findViewById(R.id.btn_title_back);
        msgIcon = (ImageView) findViewById(R.id.iv_didi_msg);
        didiLayout = (FrameLayout) findViewById(R.id.layout_didi);
        avatarView = (CircleImageView) findViewById(R.id.iv_photo);
        nameText = (TextView) findViewById(R.id.name);
        userLayout = (RelativeLayout) findViewById(R.id.rl);
        menuRecycler = (RecyclerView) findViewById(R.id.recycleView);
        redPointView = (ImageView) findViewById(R.id.red_point);
        titleRightLayout = (RelativeLayout) findViewById(R.id.layout_suipai_center_title_right);
        roleIcon = (ImageView) findViewById(R.id.driver_or_passenger);
        completeCountText = (TextView) findViewById(R.id.complete_count);
        completeNameText = (TextView) findViewById(R.id.complete_name);
        orderCountText = (TextView) findViewById(R.id.order_count);
        orderNameText = (TextView) findViewById(R.id.order_name);
    }

    /**
     * Rows are added in display order: history, evaluate (only when isDriver is 1), rank,
     * agreement, opinion. A driver gets 5 rows and anyone else gets 4.
     */
    public List buildMenuItems(int isDriver) {
        List menuItems = new ArrayList<>();
        menuItems.add(createMenuItem(R.drawable.icon_trip, R.string.didi_history_itinerary, 0, true));
        if (isDriver == 1) {
            menuItems.add(createMenuItem(R.drawable.icon_evaluate, R.string.didi_evaluate, 4, false));
        }
        menuItems.add(createMenuItem(R.drawable.icon_rank, R.string.didi_rank, 1, false));
        menuItems.add(createMenuItem(R.drawable.icon_agreement, R.string.didi_agreement, 2, false));
        menuItems.add(createMenuItem(R.drawable.icon_opinion, R.string.didi_opinion, 3, false));
        return menuItems;
    }

    /**
     * Every row carries the current user and driver objects plus its icon, resolved text and type;
     * only the history row passes true for isShowHistoryText.
     */
    private UserBO createMenuItem(int iconRes, int textRes, int itemType, boolean isShowHistoryText) {
        return new UserBO(userInfo.getUser(), userInfo.getDriver(), iconRes, getString(textRes), itemType, isShowHistoryText);
    }

    @Override
    public void setPresenter(UserInfoContract.UserInfoPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showUserInfo(UserBO userBO) {
        TravelSession.setUser(userBO);
        userInfo = userBO;
        setupMenu();
        // Role 0 (passenger) shows the user's order_count under the list-count label and
        // complete_count under the success label. Role 1 (driver) shows the driver's order_count
        // and grade. Any other value leaves the icon and counters as the layout had them.
        if (userBO.getUser().is_dirver().intValue() == 0) {
            roleIcon.setImageResource(R.drawable.didi_passenger);
            completeCountText.setText(TravelUtils.orNoDataText(String.valueOf(userBO.getUser().getOrder_count())));
            completeNameText.setText(R.string.didi_list_num);
            orderCountText.setText(TravelUtils.orNoDataText(String.valueOf(userBO.getUser().getComplete_count())));
            orderNameText.setText(R.string.didi_success_num);
        } else if (userBO.getUser().is_dirver().intValue() == 1) {
            roleIcon.setImageResource(R.drawable.didi_driver);
            completeCountText.setText(TravelUtils.orNoDataText(String.valueOf(userBO.getDriver().getOrder_count())));
            completeNameText.setText(R.string.didi_success_num_sum);
            orderNameText.setText(R.string.didi_star);
            orderCountText.setText(TravelUtils.orNoDataText(String.valueOf(userBO.getDriver().getGrade())));
        }
        nameText.setText(TravelUtils.emptyIfNull(userBO.getUser().getUname()));
        ImageUtils.loadUserHintImage(this, avatarView, userBO.getUser().getUserphoto());
        // Rebuilds the menu from the same role after setupMenu already set it.
        menuAdapter.setItems(buildMenuItems(userBO.getUser().is_dirver().intValue()));
        // The dot is only ever shown here; hiding it is left to onEvent.
        if (userInfo.getUser().getHas_message() == 1) {
            redPointView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onToggle(boolean loading) {

    }

    public RecyclerView.OnItemTouchListener createItemClickListener() {
        return new RecyclerItemTouchListener(this) {
            @Override
            protected void onItemClick(View view, int position) {
                // position indexes the adapter's current items, which are all UserBO rows built by
                // buildMenuItems.
                Object item = menuAdapter.getItems().get(position);
                if (!(item instanceof UserBO)) {
                    return;
                }
                UserBO rowItem = (UserBO) item;
                if (rowItem == null) {
                    return;
                }
                Intent intent;
                switch (rowItem.getItem_type()) {
                    case 0:
                        // History opens a different screen per role: driver for 1, passenger for
                        // 0, and nothing for any other value.
                        if (userInfo.getUser().is_dirver().intValue() == 1) {
                            intent = ActivityHistoryItinerary.newIntent(PersonalCenterActivity.this);
                        } else if (userInfo.getUser().is_dirver().intValue() == 0) {
                            intent = ActivityHistoryPassenger.getStartIntent(PersonalCenterActivity.this);
                        } else {
                            return;
                        }
                        break;
                    case 1:
                        intent = RankListActivity.newIntent(PersonalCenterActivity.this);
                        break;
                    case 2:
                        intent = ActivityUserProtocolStart.newIntent(PersonalCenterActivity.this, "0");
                        break;
                    case 3:
                        intent = ActivitySuggestion.Companion.getStartIntent(PersonalCenterActivity.this);
                        break;
                    case 4:
                        intent = EvaluateActivity.newIntent(PersonalCenterActivity.this);
                        break;
                    // An unknown item_type opens nothing.
                    default:
                        return;
                }
                startActivity(intent);
            }
        };
    }

    @Override
    public void onBack(View v) {
        super.onBack(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.didi_activity_personal_center);
        // Registration lasts until onDestroy, so a String posted while NewsActivity is on top
        // still reaches onEvent here.
        EventBus.getDefault().register(this);
        presenter = new UserInfoLoader(this);
        // The answer comes back through showUserInfo, which builds the whole screen.
        presenter.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        presenter.onCancel();
    }

    /**
     * Receives every String posted on the default bus, not only the one NewsActivity sends after
     * loading messages.
     */
    @Subscribe
    public void onEvent(String message) {
        redPointView.setVisibility(View.GONE);
    }
}
