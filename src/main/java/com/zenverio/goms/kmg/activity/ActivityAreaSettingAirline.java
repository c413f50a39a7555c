/*
 * Edits an airline filter that is passed in and out as JSON. initView parses the json extra into a
 * ModelAreaSettingAirline. It shows the model's contain flag as one of two exclusive rows and its
 * airline codes as space-separated text. On either back path, saveResult copies the row choice and
 * the parsed codes into that same model and sets the re-serialized JSON as the RESULT_OK result.
 * There is no confirm button, so leaving the screen is what commits the edit.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.zenverio.goms.kmg.model.json.ModelAreaSettingAirline;

import java.util.ArrayList;
import java.util.List;

public class ActivityAreaSettingAirline extends BaseActivity implements View.OnClickListener {
    private RelativeLayout includeLayout;
    private ImageButton includeSelect;
    private RelativeLayout notIncludeLayout;
    private ImageButton notIncludeSelect;
    private EditText codeEdit;
    /**
     * Parsed from the launch extra, or created fresh with contain set to true when parsing yields
     * null. saveResult updates it in place before serializing it.
     */
    private ModelAreaSettingAirline setting;

    /**
     * The json string is read with ModelAreaSettingAirline as its type, the same shape this
     * activity returns in its result.
     */
    public static Intent createIntent(Context context,String json) {
        Intent intent = new Intent(context, ActivityAreaSettingAirline.class);
        intent.putExtra("json",json);
        return intent;
    }

    private void initView() {
        ((TextView)findViewById(R.id.title_name)).setText(getString(R.string.airline));

        includeLayout = (RelativeLayout) findViewById(R.id.include);
        ((TextView)includeLayout.findViewById(R.id.tv_key)).setText(getString(R.string.include_flight_company));
        includeSelect = (ImageButton) includeLayout.findViewById(R.id.btn_select);
        includeLayout.findViewById(R.id.line_bottom).setVisibility(View.VISIBLE);

        notIncludeLayout = (RelativeLayout) findViewById(R.id.not_include);
        ((TextView)notIncludeLayout.findViewById(R.id.tv_key)).setText(getString(R.string.not_include_flight_commpay));
        notIncludeSelect = (ImageButton) notIncludeLayout.findViewById(R.id.btn_select);
        notIncludeLayout.findViewById(R.id.line_bottom).setVisibility(View.VISIBLE);

        codeEdit = (EditText) findViewById(R.id.et_flight_company_code);

        includeLayout.setOnClickListener(this);
        notIncludeLayout.setOnClickListener(this);

        // Gson returns null for a null or empty string, and the branch below turns that into a
        // default include-only setting.
        setting = GsonHolder.getGson().fromJson(getIntent().getStringExtra("json"), ModelAreaSettingAirline.class);
        if (setting == null) {
            setting = new ModelAreaSettingAirline();
            setting.setContain(true);
        }
        includeSelect.setSelected(setting.isContain());
        notIncludeSelect.setSelected(!setting.isContain());

        // Each code is followed by one space, e.g. [X1, Y2] shows as "X1 Y2 ", which is the format
        // saveResult later splits on single spaces.
        if (setting.getAirlines() != null && setting.getAirlines().size() > 0) {
            StringBuffer sb = new StringBuffer();
            for(String airline : setting.getAirlines()) {
                sb.append(airline + " ");
            }
            codeEdit.setText(sb.toString());
        }
    }

    /**
     * Text that is empty or only spaces clears both the display value and the code list. Otherwise
     * value becomes the contain or not-contain string followed by the untrimmed text, e.g. the
     * contain string followed by "X1 Y2 ".
     */
    private void saveResult() {
        setting.setContain(includeSelect.isSelected());

        String code = codeEdit.getText().toString();
        String cCode = code.trim();
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(cCode)) {
            setting.setValue(getString(includeSelect.isSelected() ? R.string.contain : R.string.not_contain) + code);
            // Splitting on one space yields empty pieces where spaces repeat, e.g. "X1  Y2" gives
            // X1, "", Y2; the loop below drops the empty pieces.
            String[] codes = code.split(" ");
            if (codes != null && codes.length > 0) {
                List<String> codeList = new ArrayList<>();
                for(int i = 0;i < codes.length; i++) {
                    if (!TextUtils.isEmpty(codes[i])) {
                        codeList.add(codes[i]);
                    }
                }

                setting.setAirlines(codeList);
            }
        } else {
            setting.setValue("");
            setting.setAirlines(null);
        }

        Intent intent = new Intent();
        intent.putExtra("json",GsonHolder.getGson().toJson(setting));
        setResult(RESULT_OK,intent);
    }

    @Override
    public void onBack(View view) {
        // Shares saveResult with onBackPressed so both exits return the edited setting, and it
        // runs before the superclass handling closes the screen.
        saveResult();
        super.onBack(view);
    }

    @Override
    public void onBackPressed() {
        saveResult();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // the two options are exclusive, so a click on either row selects it and clears the other
        if (v == includeLayout) {
            includeSelect.setSelected(true);
            notIncludeSelect.setSelected(false);
        } else if (v == notIncludeLayout) {
            includeSelect.setSelected(false);
            notIncludeSelect.setSelected(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_setting_company);

        initView();
    }
}
