/*
 * Shows a data analysis page in a WebView whose URL comes from the host ActivityMain's data
 * config, or a no-data layout when that URL is empty. Tapping the title toggles a small switch
 * panel, whose entry asks the activity to refresh the analysis tab. The back button in the title
 * appears only while the current page differs from the start URL. Both that button and the
 * hardware back key step back through the WebView history.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenverio.android.util.ScreenUtils;
import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityMain;

public class WebViewFragment extends BaseFragment {
    @BindView(R.id.titleLayout)
    View titleLayout;
    @BindView(R.id.switchLayout)
    View switchLayout;
    @BindView(R.id.tvSwitch)
    TextView tvSwitch;

    @BindView(R.id.btn_title_back)
    ImageButton btnTitleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.layout_no_data)
    FrameLayout layoutNoData;
    private Unbinder unbinder;
    /**
     * The start URL is kept so that onPageStarted can compare each new page with it.
     */
    private String url;

    public WebViewFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only when the host is ActivityMain is its tab bar shown, using the title background
        // color.
        if (getActivity() instanceof ActivityMain) {
            ((ActivityMain) getActivity()).showTab(getResources().getColor(R.color.bg_title));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // the WebView is released before unbinding, which clears the field
        if (webView != null) {
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The back button starts hidden, and onPageStarted shows it once navigation leaves the
        // start page.
        btnTitleBack.setVisibility(View.GONE);
        titleName.setText(getString(R.string.tab_data_analysis));
        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_down_bold_white);
        // setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
        // size first, or the arrow would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleName.setCompoundDrawables(null, null, drawable, null);
        // Converts 5 dp to pixels for the current screen density.
        titleName.setCompoundDrawablePadding(ScreenUtils.dpToPx(getContext(), 5));
        tvSwitch.setText(getString(R.string.production_statistics));
        webView.canGoForward();
        webView.canGoBack();
        // webView的设置应用
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);

        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown reflects the panel's actual visibility, so each tap on the title flips
                // it.
                if (switchLayout.isShown()) {
                    switchLayout.setVisibility(View.GONE);
                } else {
                    switchLayout.setVisibility(View.VISIBLE);
                }
            }

        });
        // A tap on the panel background closes it.
        switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchLayout.setVisibility(View.GONE);
            }
        });
        tvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityMain) getActivity()).refreshAnalysisTab(false);
                switchLayout.setVisibility(View.GONE);
            }
        });


        url = ((ActivityMain) getActivity()).dataConfig.getCount().getMode_style();
        // With an empty URL only the no-data layout is shown, and neither the WebViewClient nor
        // the back-button handler is set.
        if (url.equals("")) {
            layoutNoData.setVisibility(View.VISIBLE);
        } else {
            webView.loadUrl(((ActivityMain)getActivity()).dataConfig.getCount().getMode_style());
            btnTitleBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    }
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Any page other than the start URL, including a redirect, shows the back
                    // button. Arriving at exactly the start URL hides it.
                    if (!url.equals(WebViewFragment.this.url)) {
                        btnTitleBack.setVisibility(View.VISIBLE);
                    } else {
                        btnTitleBack.setVisibility(View.GONE);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Each link is loaded in this same WebView and true is returned, so navigation
                    // stays inside the fragment and builds the history that goBack uses.
                    view.loadUrl(url);
                    return true;
                }
            });
        }
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // BACK is consumed only on key-down and only when there is history. Otherwise
                // false lets the activity handle back as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (webView.canGoBack()) {
                                webView.goBack(); // goBack()表示返回WebView的上一页面
                                return true;
                            }
                            break;
                    }
                }
                return false;
            }
        });

    }
}
