/*
 * Lets the signed-in user unbind a withdrawal account after confirming with the app password and
 * an SMS verification code. initView reads the account from the intent and fills the rows; clicks
 * on the code button go to requestVerificationCode, and clicks on the unbind button go to
 * unbindAccount. A successful code request starts a 60-second countdown that keeps the code button
 * disabled. A successful unbind shows a toast, returns RESULT_OK to the caller and closes the
 * screen. Both requests are handed to bindDisposable, and onDestroy cancels the timer.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;

import java.util.HashMap;
import java.util.Map;

public class ActivityUnbindMoneyAccount extends BaseActivity implements View.OnClickListener {
	private Button bindButton;
	private TextView codeButton;
	/**
	 * Created on the first successful code request and reused after that; onDestroy cancels it so
	 * no tick updates the button once the screen is gone.
	 */
	private CountDownTimer countDownTimer;
	private EditText passwordInput;
	private EditText codeInput;
	private TextView accountView;
	private TextView extractAccountView;
	
	private String account;
	private int accountType;
	
	/**
	 * The extra keys "account" and "account_type" must match the ones read back in
	 * initView.
	 */
	public static Intent newIntent(Context context, String account, int accountType) {
		Intent intent = new Intent(context, ActivityUnbindMoneyAccount.class);
		intent.putExtra("account", account);
		intent.putExtra("account_type", accountType);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unbind_money_account);
		initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}
	
	/**
	 * Each row is an included layout that reuses the ids tv_key, tv_value and et_value, so every
	 * lookup is made on the row's own LinearLayout; an activity-wide findViewById would return the
	 * first row's views.
	 */
	private void initView() {
		TextView titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText(getString(R.string.unbind_account));
		
		//初始化各类布局
		account = getIntent().getStringExtra("account");
		LinearLayout userAccount = (LinearLayout) findViewById(R.id.layout_user_account);
		TextView accountKeys = (TextView) userAccount.findViewById(R.id.tv_key);
		accountKeys.setText(getString(R.string.app_account));
		accountView = (TextView) userAccount.findViewById(R.id.tv_value);
		accountView.setVisibility(View.VISIBLE);
		
		LinearLayout password = (LinearLayout) findViewById(R.id.layout_password);
		TextView passwordKey = (TextView) password.findViewById(R.id.tv_key);
		passwordKey.setText(getString(R.string.app_password));
		passwordInput = (EditText) password.findViewById(R.id.et_value);
		passwordInput.setVisibility(View.VISIBLE);
		passwordInput.setHint(getString(R.string.hint_input_app_password));
		
		
		View imageView = findViewById(R.id.iv_extract_money_account_type);
		imageView.setBackgroundResource(R.mipmap.ic_alipay);
		LinearLayout extractAccount = (LinearLayout)findViewById(R.id.layout_extract_money_account);
		TextView extractAccountKey = (TextView) extractAccount.findViewById(R.id.tv_key);
		extractAccountKey.setText(getString(R.string.extract_money_account));
		extractAccountView = (TextView) extractAccount.findViewById(R.id.tv_value);
		extractAccountView.setVisibility(View.VISIBLE);
		extractAccountView.setText(GeneralUtils.formatAccount(account));
		
		
		LinearLayout verificationCode = (LinearLayout) findViewById(R.id.layout_verification_code);
		// The divider inside the verification-code row is hidden.
		verificationCode.findViewById(R.id.line).setVisibility(View.GONE);
		TextView verificationKey = (TextView) verificationCode.findViewById(R.id.tv_key);
		verificationKey.setText(getString(R.string.phone_verification_code));
		codeInput = (EditText) verificationCode.findViewById(R.id.et_value);
		codeInput.setVisibility(View.VISIBLE);
		codeButton = (TextView) verificationCode.findViewById(R.id.btn_get_verification_code);
		codeButton.setVisibility(View.VISIBLE);
		codeInput.setHint(getString(R.string.hint_input_verification_code));
		codeButton.setText(getString(R.string.get_verification_code));
		
		bindButton = (Button) findViewById(R.id.btn_bind);
		
		// The account extra is read a second time here, and the type extra falls back to -9527
		// when it is absent.
		account = getIntent().getStringExtra("account");
		accountType = getIntent().getIntExtra("account_type", -9527);
		
		// The value row shows the logged-in user's mobile, which is also the number
		// requestVerificationCode sends the code to.
		accountView.setText(AppPreferences.getInstance().getLoginModel().getMobile());
		// This displayAccount text replaces the formatAccount text set earlier in this method, so
		// it is what the user finally sees.
		extractAccountView.setText(GeneralUtils.displayAccount(account));

		codeButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);
	}
	
	/**
	 * 请求验证码
	 */
	private void requestVerificationCode() {
		Map<String, Object> params = new HashMap<>();
		params.put("tel", AppPreferences.getInstance().getLoginModel().getMobile());
		firstDisposable = RequestSigner.request(ApiUrls.getVerificationCodeUrl(), params, null, ModelHttpResponse.class)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(1, true) {
					@Override
					public void onData(Object data) {
						super.onData(data);
						if (code != 0) return;
							startCountDown();
					}
				});
		bindDisposable(firstDisposable);
	}
	
	/**
	 * 启用获取验证码倒计时器
	 */
	private void startCountDown() {
		if (countDownTimer == null) {
			countDownTimer = new CountDownTimer(60 * 1000, 1000) {
				@Override
				public void onFinish() {
					codeButton.setText(getString(R.string.get_verification_code));
					codeButton.setEnabled(true);
				}
				
				@Override
				public void onTick(long millisUntilFinished) {
					codeButton.setText(getString(R.string.verification_code_wait_time, millisUntilFinished / 1000));
				}
			};
		}
		// The button is disabled before the timer starts, so further taps cannot send more code
		// requests until onFinish runs.
		codeButton.setEnabled(false);
		countDownTimer.start();
	}
	
	/**
	 * 解绑账号
	 */
	private void unbindAccount(){
		if (ViewHelper.checkInputEmpty(this, passwordInput, getString(R.string.hint_input_app_password)))
			return;
		
		if (ViewHelper.checkInputEmpty(this, codeInput, getString(R.string.hint_input_verification_code)))
			return;
		
		// The body carries the stored user id key, plus the password and the code with surrounding
		// whitespace trimmed.
		Map<String, Object> map = new HashMap<>();
		map.put("uid", AppPreferences.getInstance().getUserIdKey());
		map.put("psw", passwordInput.getText().toString().trim());
		map.put("code", codeInput.getText().toString().trim());
		
		secondDisposable = RequestSigner.request(ApiUrls.getUnbindAccountUrl(), map, null, ModelHttpResponse.class)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new BaseActivity.ActivityHttpObserver<ModelHttpResponse>(1, true) {
					@Override
					public void onData(Object data) {
						super.onData(data);
						// A non-zero code keeps the screen open. On success the caller gets
						// RESULT_OK before finish closes the screen.
						if (code != 0) return;
						Toast.makeText(ActivityUnbindMoneyAccount.this, getString(R.string.unbind_account_success), Toast.LENGTH_LONG).show();
						setResult(RESULT_OK);
						finish();
					}
				});
		bindDisposable(secondDisposable);
	}
	
	@Override
	public void onClick(View v) {
		// Views are matched by identity against the two stored buttons; clicks from any other view
		// do nothing.
		if (v == bindButton) {
			unbindAccount();
		} else if (v == codeButton) {
			requestVerificationCode();
		}
	}
}
