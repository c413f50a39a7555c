/*
 * Shows the taxi agreement page from the session config in a WebView, with agree and decline
 * buttons, and opens DriverTravelActivity once the user agrees. The caller passes a "showButton"
 * extra through newIntent: the value "0" hides the buttons so the page is read-only, while null or
 * any other value shows them. Agreeing stores "user_protocol" as true in SessionManager, and later
 * launches that would show the buttons skip this page and go straight to DriverTravelActivity.
 */
package com.zenverio.goms.travel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenverio.goms.appfmk.util.SessionManager;
import com.zenverio.goms.travel.R;

public class ActivityUserProtocolStart extends AppCompatActivity implements View.OnClickListener {
    WebView webView;
    TextView titleView;
    RelativeLayout buttonLayout;

    /**
     * showButton is a string, not a boolean; only the exact value "0" hides the agree and decline
     * buttons.
     */
    public static Intent newIntent(Context context, String showButton) {
        Intent intent = new Intent(context, ActivityUserProtocolStart.class);
        intent.putExtra("showButton",showButton);
        return intent;
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title_name);
        webView = (WebView) findViewById(R.id.web_view);
        buttonLayout = (RelativeLayout) findViewById(R.id.relayout_button);
        // go back
        findViewById(R.id.btn_title_back).setOnClickListener(this);
        findViewById(R.id.no_agree).setOnClickListener(this);
        findViewById(R.id.agree).setOnClickListener(this);
        titleView.setText(R.string.didi_main);
        String showButton = getIntent().getStringExtra("showButton");
        if(null==showButton||!showButton.equals("0")) {
            buttonLayout.setVisibility(View.VISIBLE);
        }else{
            buttonLayout.setVisibility(View.GONE);
        }
        // With no config the WebView stays empty, but the back, agree and decline buttons still
        // work.
        if(SessionManager.instance.getConfig(this)!=null) {
            webView.loadUrl(SessionManager.instance.getConfig(this).getTaxi_agreement());
            webView.setWebViewClient(new WebViewClient() {
                // override shouldOverrideUrlLoading make click
                // links become readable by webView
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Declining only closes the screen and leaves "user_protocol" unchanged, so the agreement
        // appears again on the next launch.
        if (id == R.id.btn_title_back || id == R.id.no_agree) {
            finish();
        } else if (id == R.id.agree) {
            SessionManager.instance.putBoolean("user_protocol",true);
            startActivity(new Intent(this, DriverTravelActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.didi_activity_user_protocol_start);
        // An earlier agreement skips this page only when the buttons would be shown; a "0" launch
        // still displays the agreement for reading.
        if(SessionManager.instance.getBoolean("user_protocol", false)) {
            String showButton = getIntent().getStringExtra("showButton");
            if(null==showButton||!showButton.equals("0")) {
                startActivity(new Intent(this, DriverTravelActivity.class));
                // finish does not end onCreate, so initViews below still runs on the finishing
                // activity.
                finish();
            }
        }
        initViews();
    }
}
