/*
 * Builds the settings screen: five menu rows whose positions open the account, password,
 * notification and about screens, plus a row that clears the cache and shows its size. Views are
 * bound with ButterKnife in onCreateView, the menu is built in onViewCreated, and the bindings are
 * released in onDestroyView. Clearing the cache first asks for confirmation. It then logs the user
 * out, wipes local tables and cache folders, and resets flight list settings according to the
 * airport checks. Finally it recomputes the size shown in the cache row on the main thread, after
 * Glide's disk cache has been cleared in the background.
 */
package com.zenverio.goms.kmg.common.fragment;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.zenverio.goms.appfmk.dialog.MessageDialogHelper;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivitySettingAbout;
import com.zenverio.goms.kmg.activity.ActivitySettingAccountNum;
import com.zenverio.goms.kmg.activity.ForgetPasswordActivity;
import com.zenverio.goms.kmg.activity.NotificationSettingActivity;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.common.adapter.MenuAdapter;
import com.zenverio.goms.kmg.config.AirportCodeChecker;
import com.zenverio.goms.kmg.database.AppDatabase;
import com.zenverio.goms.kmg.database.dao.AirdromeDao;
import com.zenverio.goms.kmg.database.dao.GroupMsgDao;
import com.zenverio.goms.kmg.database.dao.GroupMsgDao2;
import com.zenverio.goms.kmg.flight.quicksearch.FlightListSettingManager;
import com.zenverio.goms.kmg.model.bean.ModelMenuItem;
import com.zenverio.goms.kmg.util.FileSizeUtil;
import com.zenverio.goms.kmg.util.FileUtil;
import com.zenverio.goms.kmg.util.FlightListSettings2;
import com.zenverio.goms.kmg.util.SoftConfigManager;
import com.zenverio.goms.kmg.util.StorageUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingMainFragment extends SettingBaseFragment {
    @BindView(R.id.title_name) TextView titleName;
    @BindView(R.id.list_view) ListView listView;

    private Unbinder unbinder;
    private MenuAdapter adapter;

    /**
     * Backing rows for the menu. Their order defines the positions the click listener switches on,
     * so inserting a row means renumbering the cases and the position passed to clearCache.
     */
    private List<ModelMenuItem> menuItems = new ArrayList<>();

    private String param1;
    private String param2;

    public SettingMainFragment() {
    }

    /**
     * Must run after ButterKnife binding, because it uses titleName and listView. Clearing
     * menuItems first keeps a second view creation from doubling the rows, and a new adapter is
     * built each time.
     */
    private void setupMenu() {
        titleName.setText(R.string.setting);
        {
            menuItems.clear();

            ModelMenuItem modelAccount = new ModelMenuItem();
            modelAccount.setMenuTitle(getString(R.string.account_number_setting));
            menuItems.add(modelAccount);

            ModelMenuItem modelPwd = new ModelMenuItem();
            modelPwd.setMenuTitle(getString(R.string.modify_password));
            menuItems.add(modelPwd);

            ModelMenuItem modelMessageNotice = new ModelMenuItem();
            modelMessageNotice.setMenuTitle(getString(R.string.setting_message_title));
            menuItems.add(modelMessageNotice);

            ModelMenuItem modelCache = new ModelMenuItem();
            // The size is read once, when the menu is built. Only the confirmation callback in
            // clearCache updates it afterwards.
            modelCache.setOtherMsg(getCacheSize());
            modelCache.setMenuTitle(getString(R.string.clear_cache_2));
            menuItems.add(modelCache);

            ModelMenuItem modelAbout = new ModelMenuItem();
            modelAbout.setMenuTitle(getResources().getString(R.string.about));
            menuItems.add(modelAbout);

            // clearCache later edits the cache row through adapter.getList(), not through
            // menuItems.
            adapter = new MenuAdapter(getActivity());
            adapter.appendToList(menuItems);

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                    // Positions 0 to 4 follow the order the rows were added above, and any other
                    // position does nothing. For example, a tap on the fourth row (position 3)
                    // clears the cache.
                    switch (position) {
                        case 0:
                            startActivity(new Intent(getActivity(), ActivitySettingAccountNum.class));
                            break;
                        case 1:
                            // Opens the password screen with request code 100, passing the mobile
                            // number from the stored login model.
                            startActivityForResult(
                                    ForgetPasswordActivity.createIntent(getActivity(), AppPreferences.getInstance().getLoginModel().getMobile(), false),
                                    100);
                            break;
                        case 2:
                            NotificationSettingActivity.Companion.start(getContext());
                            break;
                        case 3:
                            // The position is passed so the confirmation callback can refresh the
                            // size text of this same row.
                            clearCache(position);
                            break;
                        case 4:
                            startActivity(new Intent(getActivity(), ActivitySettingAbout.class));
                            break;
                    }
                }

            });
        }
    }

    /**
     * Nothing is deleted until the user confirms in the dialog. The cancel button is given a null
     * listener.
     */
    private void clearCache(final int position){
        DialogInterface.OnClickListener clearLisener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int i) {
                // Both values stay at -1 unless isNotInExtendedList is true. In that case they are
                // read here, before the logout and deletions below, and passed to updateDisplaySet
                // at the end of the same branch.
                int arrivalDisplaySet = -1;
                int departureDisplaySet = -1;
                if (AirportCodeChecker.isNotInExtendedList()) {
                    arrivalDisplaySet = AppPreferences.getInstance().getIntValue("arrival_display_set");
                    departureDisplaySet = AppPreferences.getInstance().getIntValue("departure_display_set");
                }
                try {
                    // Glide's clearDiskCache must not run on the main thread, so it runs on a new
                    // thread of its own.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Glide.get(getContext()).clearDiskCache();
                            // Reading the new size and notifying the adapter are posted back to
                            // the main looper, because the adapter and ListView may only be
                            // touched on the UI thread. As in getCacheSize, the external files
                            // directory is counted only when external storage is mounted.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    long gideCache =FileSizeUtil.getPathSize(Glide.getPhotoCacheDir(GOMSApplication.appContext).getPath());

                                    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){

                                        long audtioVideoCache = FileSizeUtil.getPathSize(StorageUtil.getExternalFilesDir(GOMSApplication.appContext).getPath());
                                        ((ModelMenuItem) adapter.getList().get(position)).setOtherMsg(FileSizeUtil.formatSize(audtioVideoCache+gideCache));

                                    }else{
                                        ((ModelMenuItem) adapter.getList().get(position)).setOtherMsg(FileSizeUtil.formatSize(gideCache));
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Everything from here on runs on the UI thread right after the thread starts,
                // without waiting for it. The steps are logout, then the two DAO tables, then
                // deleting the external files directory and the app directory.
                AppPreferences.getInstance().logout();

                AirdromeDao.deleteAll();
                GroupMsgDao.deleteAll();
                // 单独清除缓存
                FileUtil.deleteDirectory(StorageUtil.getExternalFilesDir(getActivity()));
                FileUtil.deleteDirectory( StorageUtil.getAppDir(getActivity()));

                // 清理群聊消息
                if(AirportCodeChecker.isNotHubAirport()){
                }else {
                    GroupMsgDao2.deleteAll();
                }
                // There are two reset paths. When isNotInExtendedList is true, the airport and
                // airline tables are deleted on an RxJava io thread, the saved display settings
                // are applied again, and the soft config is synced with false. Otherwise
                // FlightListSettings2 writes its defaults and reloads them.
                if(AirportCodeChecker.isNotInExtendedList()){
                    // 清理数据库
                    Observable.just(0).subscribeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            AppDatabase.getDatabase(getContext()).getAirportDao().deleteAll();
                            AppDatabase.getDatabase(getContext()).getAirlineDao().deleteAll();
                        }
                    });
                    //更新用户配置
                    FlightListSettingManager.getInstance().updateDisplaySet(arrivalDisplaySet, departureDisplaySet);
                    SoftConfigManager.syncSoftConfig(false);
                }else {
                    FlightListSettings2.getInstance().persistDefaults();
                    FlightListSettings2.getInstance().reloadSettings();
                }
                // The toast shows as soon as the steps on this thread finish, while the table
                // deletes and the size refresh may still be running.
                Toast.makeText(getActivity(), getString(R.string.clear_cache_sucess),Toast.LENGTH_SHORT).show();

            }
        };
        String tips = getString(R.string.clear_cache);
        MessageDialogHelper.getInstance().showMessageDialog(getActivity(), null, tips,
                getString(R.string.confirm), clearLisener, getString(R.string.cancel), null);
    }

    /**
     * Adds the size of the Glide photo cache directory to that of the app's external files
     * directory, the latter only when external storage is mounted, and formats the byte total. For
     * example, 2,000,000 plus 3,000,000 bytes is formatted as one 5,000,000-byte size.
     */
    private String getCacheSize(){

        long gideCache =FileSizeUtil.getPathSize(Glide.getPhotoCacheDir(GOMSApplication.appContext).getPath());
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            long audtioVideoCache = FileSizeUtil.getPathSize(StorageUtil.getExternalFilesDir(getActivity()).getPath());
            return FileSizeUtil.formatSize(audtioVideoCache+gideCache);
        }else{
            return FileSizeUtil.formatSize(gideCache);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional, and without them both params stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran. After unbind the bound view fields are null,
        // so setupMenu must not run past this point.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupMenu();
    }
}
