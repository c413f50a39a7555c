/*
 * Base activity that locks portrait orientation, tints the status bar, reports page start and end
 * to MobclickAgent and pause and resume to JPushInterface, and disposes its two held subscriptions
 * on destroy. Subclasses use the inner ActivityHttpObserver for requests. When a request ends, it
 * shows or hides the no-permission layout for code 406 and clears the loading indicator that its
 * loadType names. The loading, no-data and refresh views are fields that subclasses fill in, and
 * each use null-checks them.
 */
package com.zenverio.goms.appfmk.base;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.Disposable;

import cn.jpush.android.api.JPushInterface;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import com.zenverio.goms.appfmk.R;
import com.zenverio.goms.appfmk.util.FragmentHelper;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;

/**
 * 基础Activity
 *   1. 添加了错误处理模块；
 *   2. 蒙版layout；
 *   3. 下拉刷新；
 *   4. 沉浸栏设置；
 *
 */
public class BaseActivity extends AppCompatActivity {
    public BaseActivity(){

    }

    /**
     * Evaluated at construction from the runtime class, so it holds the concrete subclass name
     * that onDestroy logs under.
     */
    protected final String className = getClass().getName();
    /**
     * 是否需要关闭页面统计
     */
    protected boolean disablePageTracking = false;

    /**
     * One of two subscriptions a subclass can keep here; onDestroy disposes each one that is
     * non-null and still live.
     */
    protected Disposable firstDisposable;

    protected Disposable secondDisposable;

    // 全局加载等待
    protected RelativeLayout loadingLayout;

    // 暂无数据页面
    protected FrameLayout noDataLayout;

    // 下拉刷新
    protected MyPtrFrameLayout refreshLayout;


    //透明状态栏
    private SystemBarTintManager tintManager;

    /**
     * Set in onCreate and used as the MobclickAgent page name, so onResume and onPause rely on
     * onCreate having run first.
     */
    private String simpleName;

    //开启状态栏渲染
    protected boolean statusBarTintEnabled = true;

    /**
     * Called from onCreate only when statusBarTintEnabled is true, with the framework title
     * colour.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void applyDefaultStatusBar() {
        int statusBarColor = getResources().getColor(R.color.fmk_title_bg);
        setStatusBarColor(statusBarColor);
    }

    /**
     * The disposable is handed to FragmentHelper.showLoadingDialog but not stored in either field,
     * so onDestroy does not dispose it.
     */
    protected void bindDisposable(Disposable disposable) {
        FragmentHelper.showLoadingDialog(this, disposable);
    }

    /**
     * The first call adds FLAG_TRANSLUCENT_STATUS and creates the tint manager. Later calls reuse
     * the manager and only change the colour. setTranslucentStatus is reapplied every time.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setStatusBarColor(int statusBarColor) {
        if (tintManager == null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
        }
        tintManager.setStatusBarTintColor(statusBarColor);
        setTranslucentStatus();
    }

    //设置透明状态栏
    protected void setTranslucentStatus(){
        // 适配5.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On 5.0 and later the translucent flags are cleared; the layout extends under a
            // transparent status bar whose background the system draws.
            View decorView = getWindow().getDecorView();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色为透明
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 适配4.4
            // On 4.4 only the translucent-status bit is set on the window attributes.
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    public void onBack(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced for every subclass before any tinting.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A subclass must set statusBarTintEnabled to false before this runs, for example in a
        // field initializer, to skip the default tint.
        if (statusBarTintEnabled) {
            applyDefaultStatusBar();
        }

        simpleName = getClass().getSimpleName();
        LogUtil.logInfo("currentActivity", getClass().getName());
    }

    @Override
    protected void onDestroy() {
        LoadingDialog.getInstance().release(this);
        super.onDestroy();
        // Null or already-disposed subscriptions are skipped, so subclasses may leave either field
        // unset.
        for (Disposable disposable:
             new Disposable[]{firstDisposable, secondDisposable}) {

            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }


        LogUtil.logInfo(className , "onDestory");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // disablePageTracking skips only the page end event; MobclickAgent.onPause and
        // JPushInterface.onPause still run, as in onResume.
        if (!disablePageTracking) {
            MobclickAgent.onPageEnd(simpleName);
        }
        MobclickAgent.onPause(this);

        //jpush
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!disablePageTracking){
            MobclickAgent.onPageStart(simpleName);
        }
        MobclickAgent.onResume(this);

        //jpush
        JPushInterface.onResume(this);
    }


    /**
     * Request observer bound to this activity; subclasses override onData, which receives null on
     * errors and on non-zero codes.
     */
    public class ActivityHttpObserver<ModelHttpResponse> extends ResponseSubscriber<ModelHttpResponse>{
        {
            // The instance initializer runs before the constructor body, so context is already the
            // activity when ResponseSubscriber needs it for toasts.
            context = BaseActivity.this;
        }

        /**
         * loadType picks what onFinish clears: 1 clears the loading dialog and loadingLayout, 2
         * ends refreshLayout's refresh, any other value clears nothing.
         */
        public ActivityHttpObserver(final int loadType, boolean showErrors){
            this.loadType = loadType;
            this.showErrors = showErrors;
        }

        @Override
        public void onData(Object data) {

        }

        @Override
        protected void onFinish() {
            // ResponseSubscriber never toasts 406, so it is shown here instead. With a
            // layout_no_permission view, the text is message plus code, e.g. "No access" becomes
            // "No access(406)". Without that view it falls back to a toast.
            if (code == 406){
                FrameLayout mNoPermissionLl = (FrameLayout) BaseActivity.this.findViewById(R.id.layout_no_permission);
                TextView mTvNoPermission = (TextView) BaseActivity.this.findViewById(R.id.no_permission_text);
                if (mNoPermissionLl != null){
                    mNoPermissionLl.setVisibility(View.VISIBLE);
                    if (mTvNoPermission != null){
                        mTvNoPermission.setText(message+ "(" + code+ ")");
                    }
                }else{
                    ErrorHandler.showErrorToast(BaseActivity.this, new ApiException(code, message));
                }
            }else {
                // Any other code hides a no-permission layout that an earlier 406 left visible.
                FrameLayout mNoPermissionLl = BaseActivity.this.findViewById(R.id.layout_no_permission);
                if (mNoPermissionLl != null && mNoPermissionLl.isShown() ){
                    mNoPermissionLl.setVisibility(View.GONE);
                }
            }

            // 1: 加载等待, 2: 下拉刷新
            if (this.loadType == 1){
                LoadingDialog.getInstance().dismiss();
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
            }else if (this.loadType == 2){
                if (refreshLayout != null) {
                    refreshLayout.refreshComplete();
                }
            }

        }
    }


}
