/*
 * User center tab, built as a RecyclerView of MultiTypeAdapter rows: a header with name, phone,
 * avatar and sign-in state, eight entry rows split into groups by lines, and a logout footer.
 * buildItems fills the items list once, when the view is created. Each onResume reloads the
 * sign-in count and redraws only row 0. Tapping an entry row sends its item type to openItem,
 * which starts the matching activity. Changing the avatar runs through onActivityResult: a camera
 * or gallery result leads to the crop screen, and the bytes it returns update the header.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.base.RecyclerItemTouchListener;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityCropPicture;
import com.zenverio.goms.kmg.activity.ActivityMyMessage;
import com.zenverio.goms.kmg.activity.ActivityRank;
import com.zenverio.goms.kmg.activity.ActivityShare;
import com.zenverio.goms.kmg.activity.ActivitySuiPaiCenter;
import com.zenverio.goms.kmg.activity.DutyAddressBookActivity;
import com.zenverio.goms.kmg.activity.LostItemsActivity;
import com.zenverio.goms.kmg.activity.SettingActivity;
import com.zenverio.goms.kmg.activity.WalletActivity;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.adapter.UserCenterFooterAdapter;
import com.zenverio.goms.kmg.common.adapter.UserCenterHeaderAdapter;
import com.zenverio.goms.kmg.common.adapter.UserCenterItemAdapter;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelSignInCount;
import com.zenverio.goms.kmg.model.json.UserCenterHeaderModel;
import com.zenverio.goms.kmg.model.json.UserCenterItemModel;
import com.zenverio.goms.kmg.model.json.UserCenterLoginOutModel;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.CameraUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的：个人信息、签到和个人中心各入口，底部退出登录
 */
public class FragmentMine extends BaseFragment {

    /**
     * Request codes share one switch with CameraUtil.ACTIVITY_CAPTURE and ACTIVITY_GALLERY in
     * onActivityResult, so all four must be distinct constants.
     */
    private static final int REQUEST_SIGN_IN = 100;
    private static final int REQUEST_CROP = 12;

    private final MultiTypeAdapter adapter = new MultiTypeAdapter();
    private final Items items = new Items();
    /**
     * One header object stays at index 0. Updates change its fields and call notifyItemChanged(0)
     * instead of rebuilding the list.
     */
    private final UserCenterHeaderModel header = new UserCenterHeaderModel();
    /**
     * Stays null until a sign-in count response arrives with a payload.
     */
    private ModelSignInCount signInCount;
    /**
     * Set by createCameraFileName and read back in the capture branch of onActivityResult.
     */
    private String cameraFileName;

    public ModelSignInCount getSignInCount() {
        return signInCount;
    }

    /**
     * The name is kept, so the capture result is read from the same file.
     */
    public String createCameraFileName() {
        // The millisecond timestamp gives each capture a distinct name of the form
        // avatar_<millis>.jpg.
        cameraFileName = "avatar_" + System.currentTimeMillis() + ".jpg";
        return cameraFileName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.register(UserCenterHeaderModel.class, new UserCenterHeaderAdapter(this));
        adapter.register(UserCenterItemModel.class, new UserCenterItemAdapter());
        adapter.register(UserCenterLoginOutModel.class, new UserCenterFooterAdapter());
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        // Only UserCenterItemModel rows react, so taps on the header or footer do nothing. The
        // bounds check skips positions outside the list.
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getContext()) {
            @Override
            protected void onItemClick(View view, int position) {
                if (position >= 0 && position < items.size() && items.get(position) instanceof UserCenterItemModel) {
                    openItem(((UserCenterItemModel) items.get(position)).getItemType());
                }
            }
        });
        // Called after setItems(items), so the notify at the end of buildItems redraws the rows it
        // has just added.
        buildItems();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header's sign-in state is current again after the user
        // returns from another screen.
        loadSignInCount();
    }

    private void buildItems() {
        AcdmLoginModel user = AppPreferences.getInstance().getLoginModel();
        if (user != null) {
            header.setName(user.getTruename());
            header.setPhone(user.getMobile());
            // Uses the head image when present and falls back to the image field when it is null.
            header.setAvatar_url(user.getHeadImage() != null ? user.getHeadImage() : user.getImage());
        }
        // Clearing first lets the list be rebuilt without duplicating rows.
        items.clear();
        items.add(header);
        // The groupStart flags split the rows into groups {0,1,2}, {3,4,5} and {6,7}. Each first
        // argument is the case that openItem switches on.
        addItem(0, R.mipmap.ic_mine_message, R.string.mine_my_message, true);
        addItem(1, R.mipmap.ic_mine_wallet, R.string.mine_wallet, false);
        addItem(2, R.mipmap.ic_mine_rank, R.string.ranking, false);
        addItem(3, R.mipmap.ic_mine_lost, R.string.lost_items, true);
        addItem(4, R.mipmap.ic_mine_duty, R.string.duty_address_book, false);
        addItem(5, R.mipmap.ic_mine_suipai, R.string.suipai, false);
        addItem(6, R.mipmap.ic_mine_share, R.string.recommend_friend, true);
        addItem(7, R.mipmap.ic_mine_setting, R.string.setting, false);
        // Closes the last group, so the setting row loses its left line before the footer is
        // added.
        endGroup();
        items.add(new UserCenterLoginOutModel());
        adapter.notifyDataSetChanged();
    }

    /**
     * A row that starts a group gets the top line; the left line separates rows inside a group.
     */
    private void addItem(int type, int icon, int name, boolean groupStart) {
        UserCenterItemModel item = new UserCenterItemModel();
        item.setItemType(type);
        item.setIcon(icon);
        item.setName(getString(name));
        item.setShowTopLine(groupStart);
        item.setShowBottomLeftLine(true);
        // Before a group's first row is added, the row above loses its left line, which closes the
        // previous group. For the very first row the row above is the header, which endGroup
        // leaves unchanged.
        if (groupStart) {
            endGroup();
        }
        items.add(item);
    }

    private void endGroup() {
        // items always holds at least the header when this runs, so get(size - 1) has an element.
        // Rows that are not entry rows are skipped.
        Object last = items.get(items.size() - 1);
        if (last instanceof UserCenterItemModel) {
            ((UserCenterItemModel) last).setShowBottomLeftLine(false);
        }
    }

    private void openItem(int type) {
        Activity activity = getActivity();
        // The cases match the types passed to addItem in buildItems; any other type opens nothing.
        switch (type) {
            case 0:
                startActivity(ActivityMyMessage.createIntentForPage(activity, 0));
                break;
            case 1:
                startActivity(new Intent(activity, WalletActivity.class));
                break;
            case 2:
                startActivity(ActivityRank.newIntent(activity));
                break;
            case 3:
                startActivity(new Intent(activity, LostItemsActivity.class));
                break;
            case 4:
                startActivity(new Intent(activity, DutyAddressBookActivity.class));
                break;
            case 5:
                startActivity(new Intent(activity, ActivitySuiPaiCenter.class));
                break;
            case 6:
                startActivity(new Intent(activity, ActivityShare.class));
                break;
            case 7:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
        }
    }

    private void loadSignInCount() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", AppPreferences.getInstance().getUserIdKey());
        // The subscription is stored in the inherited firstDisposable field, and each call
        // replaces the reference held there.
        firstDisposable = RequestSigner.request(ApiUrls.getSignInCountUrl(), map, null, ModelSignInCount.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentHttpObserver<ModelHttpResponse>(4, false) {
                    @Override
                    public void onData(Object o) {
                        // A null payload leaves the header as it is; otherwise only row 0 is
                        // redrawn.
                        if (o != null) {
                            signInCount = (ModelSignInCount) o;
                            header.setIs_sign_in_today(signInCount.getIs_sign());
                            header.setSign_in_rank(signInCount.getRank());
                            adapter.notifyItemChanged(0);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped for every request code, including sign-in.
        if (resultCode != Activity.RESULT_OK)
            return;
        // A photo from the camera and one from the gallery both go on to the crop screen.
        CameraUtil.CaptureResultListener listener = new CameraUtil.CaptureResultListener() {
            @Override
            public void onPhotoCaptured(File photo) {
                cropPicture(photo);
            }

            @Override
            public void onImageSelected(File photo) {
                cropPicture(photo);
            }
        };
        switch (requestCode) {
            case CameraUtil.ACTIVITY_CAPTURE:
                // The file is found by the name that createCameraFileName stored before the camera
                // was opened.
                CameraUtil.getInstance().handleCaptureResult(cameraFileName, listener);
                break;
            case CameraUtil.ACTIVITY_GALLERY:
                CameraUtil.getInstance().handlePickResult(getActivity(), data, listener);
                break;
            case REQUEST_CROP:
                // 裁剪页已上传头像，返回裁剪后的图片
                if (data != null) {
                    // The cropped bytes replace the avatar shown in the header; a result without
                    // an intent is skipped.
                    header.setAvatar_byte(data.getByteArrayExtra("cropPic"));
                    adapter.notifyItemChanged(0);
                }
                break;
            case REQUEST_SIGN_IN:
                // Returning from the sign-in screen with RESULT_OK reloads the count right away.
                loadSignInCount();
                break;
        }
    }

    private void cropPicture(File photo) {
        Intent intent = new Intent(getActivity(), ActivityCropPicture.class);
        intent.putExtra("picPath", photo.getAbsolutePath());
        // The crop screen's answer comes back through the REQUEST_CROP case above.
        startActivityForResult(intent, REQUEST_CROP);
    }
}
