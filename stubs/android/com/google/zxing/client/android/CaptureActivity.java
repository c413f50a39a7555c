// Stand-in for the ZXing scanner screen (com.google.zxing.client.android.CaptureActivity). A scan needs
// a camera, so this returns the code its intent carries in "SCAN_RESULT", or else the code the user types.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    public static final String SCAN_RESULT = "SCAN_RESULT";
    private static final String EXTRA_TITLE = "title";

    /** The intent that opens the scanner under the given title. */
    public static Intent createIntent(Context context, String title) {
        return new Intent(context, CaptureActivity.class).putExtra(EXTRA_TITLE, title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String given = getIntent().getStringExtra(SCAN_RESULT);
        if (given != null) {
            finishWith(given);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        final EditText input = new EditText(this);
        input.setHint("请输入扫描内容");
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(input.getText().toString());
            }
        });
        root.addView(title);
        root.addView(input);
        root.addView(ok);
        setContentView(root);
    }

    private void finishWith(String code) {
        setResult(RESULT_OK, new Intent().putExtra(SCAN_RESULT, code));
        finish();
    }
}
