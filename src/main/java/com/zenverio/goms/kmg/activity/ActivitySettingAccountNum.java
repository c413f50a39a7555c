/*
 * Shows the account screen for the logged-in user as a seven-row list and lets the user edit
 * several of those rows. onCreate reads the saved login model. If that model already carries a
 * user model, the list is built at once; otherwise loadUserInfo fetches one first. Tapping a row
 * opens a text dialog, a sex action sheet or a birthday picker, and each of these ends in
 * saveField. saveField sends the single changed field to the update endpoint; on success it
 * updates the in-memory models, saves the login model and refreshes the list. The adapter reads
 * loginModel and userModel on every bind, so both must be set before refreshList runs.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.appfmk.model.AcdmUserModel;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.model.event.ReLoginEvent;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.util.ToastUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.common.adapter.BaseListAdapter;
import com.zenverio.goms.kmg.common.popup.ActionSheetDialog;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.api.IgetUserInfoApi;
import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.view.picker.DatePickerBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 设置-账号信息
 */
public class ActivitySettingAccountNum extends BaseActivity {

    /**
     * Assigned in initViews; it shows one row per label in the order refreshList builds them.
     */
    private ListView listView;

    /**
     * Read from AppPreferences in onCreate and written back after each successful save; rows 0 and
     * 1 take the mobile number and name from it.
     */
    private AcdmLoginModel loginModel;
    /**
     * Comes from loginModel or from loadUserInfo; rows 2 to 6 read it without a null check, so the
     * list must only be built once it is non-null.
     */
    private AcdmUserModel userModel;
    /**
     * Created lazily by the first refreshList call; a non-empty adapter means later refreshes only
     * notify.
     */
    private AccountAdapter adapter;

    private List<String> labels;

    /**
     * 显示生日
     *
     * @param mBirthday 时间戳，精度为秒
     */
    private void showBirthdayPicker(final long mBirthday) {
        // The incoming birthday is in seconds and is multiplied by 1000 to get milliseconds; 0 or
        // a negative value means no birthday, and the picker then opens on the current time.
        Calendar selectedDate = Calendar.getInstance();

        long birthday = mBirthday > 0 ? mBirthday * 1000 : System.currentTimeMillis();
        selectedDate.setTimeInMillis(birthday);
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                // Milliseconds are turned back into seconds by integer division, so 946684800123
                // becomes "946684800" before it is sent.
                saveField("birthday", String.valueOf(date.getTime() / 1000));
            }
        })
                .setDate(selectedDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(getResources().getColor(R.color.bg_title))
                .setSubmitColor(getResources().getColor(R.color.bg_title))
                .isDialog(true)
                .build();
        // Applied after build and before show, so the adjusted dialog layout is in place when the
        // picker appears.
        DatePickerBuilder.Companion.applyDialogLayout(pvTime);
        pvTime.show();
    }

    /**
     * Puts the uid in one map and the single changed field in another, then passes both to
     * RequestSigner.request; each call overwrites firstDisposable with the new subscription.
     */
    private void saveField(final String field, final String value) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", AppPreferences.getInstance().getUserIdKey());

        Map<String, String> map2 = new HashMap<>();
        map2.put(field, value);

        firstDisposable = RequestSigner.request(ApiUrls.updateUserInfoUrl(), map, map2, ModelHttpResponseMsg.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(1, true) {
                    @Override
                    public void onData(Object o) {
                        super.onData(o);
                        // Local models change only when the response code is 0; any other code
                        // leaves them and the list as they were.
                        if (code == 0) {
                            // The name is written to both models because row 1 reads it from
                            // loginModel, while the other editable rows read userModel.
                            if (field.equals("truename")) {
                                loginModel.setTruename(value);
                                userModel.setTruename(value);
                            } else if (field.equals("department")) {
                                userModel.setDepartment(value);
                            } else if (field.equals("duty")) {
                                userModel.setDuty(value);
                            } else if (field.equals("email")) {
                                userModel.setEmail(value);
                            } else if (field.equals("sex")) {
                                // The value is "1" or "2" from the action sheet; if parsing
                                // throws, the exception is printed and the toast, save and refresh
                                // below still run.
                                try {
                                    loginModel.setSex(Integer.valueOf(value));
                                    userModel.setSex(Integer.valueOf(value));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (field.equals("birthday")) {
                                // value here always comes from the picker's seconds value, so it
                                // parses as a long.
                                userModel.setBirthday(Long.valueOf(value));
                            }

                            Toast.makeText(ActivitySettingAccountNum.this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();

                            // 保存 LoginModel
                            AppPreferences.getInstance().setLoginModel(loginModel);

                            // The adapter already exists by now, so this only triggers
                            // notifyDataSetChanged, which rebinds the rows with the updated
                            // values.
                            refreshList();
                        }
                    }
                });

        bindDisposable(firstDisposable);
    }

    /**
     * param is the server field name handed on to saveField, and content is the current value used
     * to prefill the box; input is capped at 30 characters.
     */
    private void showEditDialog(final String title, final String param, final String content) {
        final Dialog dialog = new Dialog(this, R.style.FmkBaseDialogTheme);
        View conentView = LayoutInflater.from(this).inflate(R.layout.dialog_setting_edit, null);
        dialog.setContentView(conentView);
        dialog.setCancelable(true);
        // The back key cancels the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
            }
        });

        TextView mTitle = conentView.findViewById(R.id.dialog_title);
        EditText content_edit = conentView.findViewById(R.id.dialog_edit);
        final ImageView iv_content_clear = conentView.findViewById(R.id.dialog_edit_clear);
        Button cancel = conentView.findViewById(R.id.dialog_btn_cancel);
        Button confirm = conentView.findViewById(R.id.dialog_btn_confirm);
        final TextView text_count = conentView.findViewById(R.id.tv_text_count);

        mTitle.getPaint().setFakeBoldText(true);
        mTitle.setText(title);

        // Prefilled text gets the cursor placed at its end; any exception from setSelection is
        // caught and only printed.
        if (!GeneralUtils.isEmptyString(content)) {
            content_edit.setText(content);
            try {
                content_edit.setSelection(content.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Shows the current length against the limit of 30, both passed as arguments to the
        // one_and_one format.
        text_count.setText(getString(R.string.one_and_one, content_edit.getText().length(), 30));

        content_edit.setFocusable(true);
        content_edit.setFocusableInTouchMode(true);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                GeneralUtils.hideKeyboard(ActivitySettingAccountNum.this);
            }
        });

        iv_content_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text also fires onTextChanged, which hides the clear icon again and
                // resets the counter to 0.
                content_edit.setText("");
                iv_content_clear.setVisibility(View.GONE);
            }
        });

        content_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (content_edit.getText().length() > 0) {
                    iv_content_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_content_clear.setVisibility(View.GONE);
                }

                // A paste that makes 35 characters is cut to the first 30 with the cursor at 30;
                // setText re-enters this method with 30 characters, which is no longer over the
                // limit, so it does not recurse again.
                if (charSequence.length() > 30) {
                    content_edit.setText(charSequence.subSequence(0, 30));
                    content_edit.setSelection(30);
                }

                text_count.setText(getString(R.string.one_and_one, content_edit.getText().length(), 30));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input trims to empty and is rejected with a debounced toast, and
                // the dialog stays open.
                String text = content_edit.getText().toString().trim();
                if (text == null || "".equals(text)) {
                    ToastUtil.showToastDebounced(getString(R.string.content_is_null));
                } else {
                    // The dialog is closed before the request starts, so a failed save leaves no
                    // dialog open.
                    dialog.dismiss();
                    saveField(param, text);
                }
            }
        });
        dialog.show();
        GeneralUtils.showKeyboard(this);
    }

    /**
     * Takes the uid from loginModel, signs the parameters with RequestSigner.signParams and calls
     * the user-info API on the base URL. Errors go to ErrorHandler, and a null model is ignored,
     * so the list is not built in that case.
     */
    private void loadUserInfo() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", loginModel.getUid());

        RetrofitClient.createRetrofitFor(ApiUrls.baseUrl()).create(IgetUserInfoApi.class)
                .getUserInfo(RequestSigner.signParams(paramsMap, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<AcdmUserModel>(this, true) {
                    @Override
                    public void onFailure(Throwable t) {
                        ErrorHandler.showError(ActivitySettingAccountNum.this, t);
                    }

                    @Override
                    public void onSuccess(AcdmUserModel model) {
                        if (model != null) {
                            userModel = model;
                            refreshList();
                        }
                    }
                });
    }

    private void initViews() {
        listView = findViewById(R.id.setting_listview);
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.account_number_setting));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions follow the label order in refreshList; rows 0 to 2 (account, name,
                // department) do nothing when tapped.
                switch (i) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        showEditDialog(getString(R.string.edit_work_position), "duty", userModel.getDuty());
                        break;
                    case 4:
                        // 性别选择
                        new ActionSheetDialog(ActivitySettingAccountNum.this).build()
                                .setTitle(getString(R.string.sex))
                                .addItem(getString(R.string.man), new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onItemClick(int which) {
                                        // Man is stored as "1" and woman as "2"; the adapter shows
                                        // woman only for 2.
                                        saveField("sex", "1");
                                    }
                                })
                                .addItem(getString(R.string.woman), new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onItemClick(int which) {
                                        saveField("sex", "2");
                                    }
                                }).show();
                        break;
                    case 5:
                        showEditDialog(getString(R.string.edit_email), "email", userModel.getEmail());
                        break;
                    case 6:
                        showBirthdayPicker(userModel.getBirthday());
                        break;
                    // Only reachable with more than seven rows, which the seven labels in
                    // refreshList do not produce.
                    default:
                        ToastUtil.showToastDebounced(getString(R.string.error_operation));
                        break;
                }
            }
        });
    }

    /**
     * Builds the labels and the adapter when there is no adapter or its list is empty; otherwise
     * it only notifies, because the row values are read from the models at bind time.
     */
    private void refreshList() {
        if (adapter == null || adapter.getList() == null || adapter.getList().size() == 0) {
            String[] units = new String[]{getString(R.string.login_account), getString(R.string.employee_name), getString(R.string.department), getString(R.string.job),
                    getString(R.string.sex), getString(R.string.mailbox), getString(R.string.birthday)};

            labels = new ArrayList<>();
            for (String unit : units) {
                labels.add(unit);
            }

            adapter = new AccountAdapter(this);
            listView.setAdapter(adapter);
            adapter.appendToList(labels);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Views are set up before the models are read; the click listener only uses userModel when a
     * row is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        initViews();

        // loginModel is used without a null check here, so a saved login model must exist when
        // this screen opens.
        loginModel = AppPreferences.getInstance().getLoginModel();
        userModel = loginModel.getAcdmUserModel();

        if (userModel != null) {
            refreshList();
        } else {
            loadUserInfo();
        }
    }

    /**
     * Posts a ReLoginEvent to the default EventBus and does nothing else itself.
     */
    public void onLoginOut(View mView) {
        EventBus.getDefault().post(new ReLoginEvent());
    }

    /**
     * Caches the row's views and is stored as the row view's tag, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        ImageView lineTopImage;
        ImageView lineBottomImage;
        TextView nameView;
        TextView valueView;
        TextView changeView;
        ImageView detailImage;
    }

    class AccountAdapter extends BaseListAdapter {

        public AccountAdapter(Context context) {
            super(context);
        }

        /**
         * Sets every toggled view in each branch, so a recycled row never keeps the visibility
         * from its previous position.
         */
        @Override
        protected View getExView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_setting_account_num, null);
                holder.nameView = view.findViewById(R.id.item_name);
                holder.valueView = view.findViewById(R.id.item_value);
                holder.changeView = view.findViewById(R.id.item_change_mobile);
                holder.detailImage = view.findViewById(R.id.item_image_detail);
                holder.lineTopImage = view.findViewById(R.id.line_top);
                holder.lineBottomImage = view.findViewById(R.id.line_bottom);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // Row 0 has a top line and no change text or arrow; rows 1 and 2 show the change text
            // without an arrow; rows 3 and up show the arrow. Only the last row shows a bottom
            // line, which is position 6 with the seven labels.
            if (position == 0) {
                holder.changeView.setVisibility(View.GONE);
                holder.detailImage.setVisibility(View.GONE);
                holder.lineBottomImage.setVisibility(View.GONE);
                holder.lineTopImage.setVisibility(View.VISIBLE);
            } else {
                holder.lineTopImage.setVisibility(View.GONE);
                holder.changeView.setVisibility(View.VISIBLE);
                if (position == 1 || position == 2) {
                    holder.detailImage.setVisibility(View.GONE);
                    holder.lineBottomImage.setVisibility(View.GONE);
                } else {
                    holder.detailImage.setVisibility(View.VISIBLE);
                    if (position == getList().size() - 1) {
                        holder.lineBottomImage.setVisibility(View.VISIBLE);
                    } else {
                        holder.lineBottomImage.setVisibility(View.GONE);
                    }
                }
            }

            holder.nameView.setText((String) getList().get(position));
            String msg;
            switch (position) {
                case 0:
                    // The mobile number is shown as stored, with no no-data fallback.
                    msg = loginModel.getMobile();
                    break;
                case 1:
                    msg = GeneralUtils.getValueOrNoData(loginModel.getTruename());
                    break;
                case 2:
                    msg = GeneralUtils.getValueOrNoData(userModel.department);
                    break;
                case 3:
                    msg = GeneralUtils.getValueOrNoData(userModel.getDuty());
                    break;
                case 4:
                    // Any value other than 2, including 0, is shown as man.
                    msg = (userModel.getSex() == 2 ? getString(R.string.woman) : getString(R.string.man));
                    break;
                case 5:
                    msg = GeneralUtils.getValueOrNoData(userModel.getEmail());
                    break;
                case 6:
                    // The birthday in seconds is turned into milliseconds by a long multiply
                    // before it is formatted as year/month/day.
                    msg = DateUtil.formatWithPattern("yyyy/MM/dd", userModel.getBirthday() * 1000L);
                    break;
                default:
                    msg = GOMSApplication.appContext.getString(R.string.no_data_2);
                    break;
            }
            holder.valueView.setText(msg);

            return view;
        }
    }
}
