/*
 * Shows the signed-in user's wallet: today's earnings, accumulated red envelopes, available
 * balance, a scrolling notice and a four-entry menu. onCreate sets colors and sizes, dresses the
 * title bar and pull-to-refresh, and builds the menu. It then calls loadWallet, whose response
 * fills the amounts and stores the reward-rule and tax URLs that two menu entries open. The
 * response also replaces the withdraw button's placeholder toast with a launch of the withdraw
 * screen. A successful return from that screen, under request code 100, reloads the wallet as a
 * first load.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.util.DisplayUtils;
import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.appfmk.util.SpannableUtils;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.adapter.WalletMenuAdapter;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.model.ModelWallet;
import com.zenverio.goms.kmg.model.bean.ModelMenuItem;
import com.zenverio.goms.kmg.view.custom.MarqueeTextView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//我的钱包
public class WalletActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_text_right)
    TextView titleTextRight;
    @BindView(R.id.today_earnings_tip_text)
    TextView todayEarningsTipText;
    @BindView(R.id.iv_photo)
    CircleImageView ivPhoto;
    @BindView(R.id.today_earnings_value_text)
    TextView todayEarningsValueText;
    @BindView(R.id.total_redenvelope_text)
    TextView totalRedenvelopeText;//累计红包
    @BindView(R.id.total_amount_text)
    TextView totalAmountText;//可用余额
    @BindView(R.id.menu_list_view)
    ListView menuListView;
    @BindView(R.id.title_layout)
    View viewLayoutTitleRoot;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_marquee)
    MarqueeTextView tvMarquee;

    /**
     * Read once, when the activity object is constructed. If no login model is stored it stays
     * null, and initViews then skips loading the avatar.
     */
    private AcdmLoginModel loginModel = AppPreferences.getInstance().getLoginModel();
    private WalletMenuAdapter menuAdapter;
    private List<ModelMenuItem> menuItems = new ArrayList<>();
    /**
     * Also used as the title-bar and status-bar background and as the color of each amount's value
     * line.
     */
    int highlightColor; //文本高亮颜色（直接使用标题栏颜色）
    int grayColor;
    int smallTextSize;
    int largeTextSize;
    /**
     * Both URLs start empty and are only filled by a successful wallet load. Until then, or if the
     * server sends null, the matching menu entries do nothing when tapped.
     */
    private String rewardRulesUrl = "";//奖励规则地址
    private String taxExplainUrl = "";//计税说明地址


    /**
     * initColorsAndTextSizes must run before initViews, which reads highlightColor and
     * smallTextSize; in the other order the title bar gets color 0 and the tip text gets size 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);

        initColorsAndTextSizes();
        initViews();

        initMenu();
        loadWallet(1);
    }

    //加载钱包基础数据
    private void loadWallet(final int loadType) {
        HashMap<String, Object> sign = new HashMap<>();
        // The user id is the only parameter passed in this map; the map after it is passed empty.
        sign.put("uid", AppPreferences.getInstance().getUserIdKey());

        firstDisposable = RequestSigner.request(ApiUrls.getWalletOverviewUrl(), sign, new HashMap<String, Object>(), ModelWallet.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(loadType, true) {
                    @Override
                    public void onData(Object data) {
                        super.onData(data);
                        // A null payload leaves every view as it was, including the placeholder
                        // toast on the withdraw button.
                        if (data != null) {
                            final ModelWallet wallet = (ModelWallet) data;
                            todayEarningsValueText.setText(String.valueOf(wallet.getToday_earnings()));
                            // Values are turned into text with String.valueOf, so each number
                            // appears exactly as the model holds it, with no formatting.
                            showAmounts(String.valueOf(wallet.getAggregate_amount()), String.valueOf(wallet.getBalance()));
                            rewardRulesUrl = GeneralUtils.nullToEmpty(wallet.getReward_rules());
                            taxExplainUrl = GeneralUtils.nullToEmpty(wallet.getTax_explain());

                            //跳转提款页面
                            titleTextRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivityForResult(ActivityExtractMoney.createIntent(WalletActivity.this, wallet.getBalance(), wallet.getAccount(), wallet.getType()), 100);
                                }
                            });

                            // 红包提醒
                            if (!TextUtils.isEmpty(wallet.getRed_envelope_notice())) {
                                tvMarquee.setVisibility(View.VISIBLE);
                                tvMarquee.setText(wallet.getRed_envelope_notice());

                                final String red_envelope_notice_url = wallet.getRed_envelope_notice_url();
                                if (!TextUtils.isEmpty(red_envelope_notice_url)) {
                                    tvMarquee.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens the notice URL in the web view with the same
                                            // red title color as this screen's title bar.
                                            startActivity(WebViewActivity.createIntentWithTitleColor(WalletActivity.this,
                                                    getString(R.string.red_envelope_notice), red_envelope_notice_url,
                                                    true, getResources().getColor(R.color.bg_dd594d)));
                                        }
                                    });
                                }
                            } else {
                                tvMarquee.setVisibility(View.GONE);
                            }
                        }
                    }
                });

        if (loadType == 1) {
            bindDisposable(firstDisposable);
        }
    }


    /**
     * Builds each text as two lines: a small gray label, then the value in the highlight color and
     * large size, e.g. "累计红包" above "12.5". It reads fields that initColorsAndTextSizes must
     * already have set.
     */
    private void showAmounts(String totalRedenvelope, String amount) {
        totalRedenvelopeText.setText(SpannableUtils.concat(
                SpannableUtils.styledText("累计红包", grayColor, smallTextSize),
                SpannableUtils.styledText("\n" + totalRedenvelope, highlightColor, largeTextSize)));
        totalAmountText.setText(SpannableUtils.concat(
                SpannableUtils.styledText("可用金额", grayColor, smallTextSize),
                SpannableUtils.styledText("\n" + amount, highlightColor, largeTextSize)));
    }

    /**
     * Sets up the shared colors and the pixel text sizes for 15dp and 19dp that initViews and
     * showAmounts rely on.
     */
    private void initColorsAndTextSizes() {
        highlightColor = getResources().getColor(R.color.bg_dd594d);
        grayColor = getResources().getColor(R.color.bg_5b5d5f);
        smallTextSize = DisplayUtils.dpToPx(this, 15);
        largeTextSize = DisplayUtils.dpToPx(this, 19);
    }


    private void initViews() {
        // refreshLayout is not a bound view; it is looked up by id here and must exist before the
        // pull handler below is attached.
        refreshLayout = (MyPtrFrameLayout) findViewById(R.id.ptr_layout);
        titleTextRight.setVisibility(View.VISIBLE);
        titleTextRight.setText("提现");

        viewLayoutTitleRoot.setBackgroundColor(highlightColor);
        setStatusBarColor(highlightColor);


        // Both parts use the small size but different grays/reds; the trailing " (元)" marks the
        // unit of the earnings value below it.
        todayEarningsTipText.setText(SpannableUtils.concat(
                SpannableUtils.styledText("今日收益 ", getResources().getColor(R.color.bg_959595), smallTextSize),
                SpannableUtils.styledText(" (元)", getResources().getColor(R.color.bg_df6d64), smallTextSize)));

        if (loginModel != null) {
            ImageUtils.loadUserHintImage(this, ivPhoto, loginModel.getHeadImage());
        }


        // A pull reloads the wallet with load type 2, so this reload is not passed to
        // bindDisposable the way a first load is.
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                checkContentCanBePulledDown(frame, scrollView, null);
                loadWallet(2);
            }
        });
        titleName.setText("我的钱包");

        // Placeholder until a wallet loads: tapping withdraw only shows a toast. onData later
        // swaps this listener for the real one.
        titleTextRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(WalletActivity.this, getString(R.string.no_extract_money_info), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Rebuilds the menu from scratch; clearing menuItems first keeps repeated calls from
     * duplicating entries. The order of adds here is the order on screen.
     */
    private void initMenu() {
        menuItems.clear();
        ModelMenuItem modelMenuItem1 = new ModelMenuItem();
        modelMenuItem1.setMenuIconRes(R.mipmap.ic_wallet_menu_detail);
        modelMenuItem1.setMenuTitle("收入明细");
        modelMenuItem1.setType(ModelMenuItem.Action.IN_DETAIL);
        menuItems.add(modelMenuItem1);

        ModelMenuItem modelMenuItem2 = new ModelMenuItem();
        modelMenuItem2.setMenuIconRes(R.mipmap.ic_wallet_menu_record);
        modelMenuItem2.setMenuTitle(getString(R.string.extract_record));
        modelMenuItem2.setType(ModelMenuItem.Action.OUT_RECORD);
        menuItems.add(modelMenuItem2);

        ModelMenuItem modelMenuItem3 = new ModelMenuItem();
        modelMenuItem3.setMenuIconRes(R.mipmap.ic_wallet_menu_role);
        modelMenuItem3.setMenuTitle("奖励规则");
        modelMenuItem3.setType(ModelMenuItem.Action.ROLE);
        menuItems.add(modelMenuItem3);

        ModelMenuItem modelMenuItem4 = new ModelMenuItem();
        modelMenuItem4.setMenuIconRes(R.mipmap.ic_wallet_menu_tax);
        modelMenuItem4.setMenuTitle("计税说明");
        modelMenuItem4.setType(ModelMenuItem.Action.TAX);
        menuItems.add(modelMenuItem4);

        menuAdapter = new WalletMenuAdapter(this);
        menuAdapter.appendToList(menuItems);
        menuListView.setAdapter(menuAdapter);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is fetched from the adapter by position; its Action type, not the
                // position, chooses the destination.
                ModelMenuItem item = (ModelMenuItem) parent.getAdapter().getItem(position);
                switch (item.getType()) {
                    case IN_DETAIL:
                        startActivity(new Intent(WalletActivity.this, InDetailActivity.class));
                        break;
                    case OUT_RECORD:
                        startActivity(ActivityExtractMoneyRecord.newIntent(WalletActivity.this));
                        break;
                    case ROLE:
                        // 奖励规则
                        if (rewardRulesUrl.length() > 0) {
                            startActivity(WebViewActivity.createIntentWithTitleColor(WalletActivity.this, "奖励规则", rewardRulesUrl, true, getResources().getColor(R.color.bg_dd594d)));
                        }
                        break;
                    case TAX:
                        // 计税说明
                        if (taxExplainUrl.length() > 0) {
                            startActivity(WebViewActivity.createIntentWithTitleColor(WalletActivity.this, "计税说明", taxExplainUrl, true, getResources().getColor(R.color.bg_dd594d)));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the withdraw screen started with request code 100 triggers a
        // reload, so the balance reflects the withdrawal.
        if (resultCode == RESULT_OK && requestCode == 100) {
            loadWallet(1);
        }
    }
}
