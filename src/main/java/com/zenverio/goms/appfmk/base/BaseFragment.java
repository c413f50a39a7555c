/*
 * Base fragment that mirrors BaseActivity for fragments. It finds its loading and no-data views
 * once the view exists, reports page start and end to MobclickAgent on every resume and pause, and
 * disposes its two held subscriptions when the view is destroyed. FragmentHttpObserver is the
 * request observer. When a request ends, it toggles the no-permission layout inside the fragment's
 * view for code 406 and clears the indicator that loadType names.
 */
package com.zenverio.goms.appfmk.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.zenverio.goms.appfmk.R;
import com.zenverio.goms.appfmk.util.FragmentHelper;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;

public class BaseFragment extends Fragment {


    public String requestTag;
    public String pageName;
    public FrameLayout noDataLayout;
    //下拉刷新
    protected MyPtrFrameLayout refreshLayout;

    // 全局加载等待
    protected RelativeLayout loadingLayout;


    protected ActionCallback retryCallback;
    /**
     * Computed at construction from the runtime class, so logs name the concrete subclass.
     */
    public final String className = getClass().getName();
    private String simpleName;

    protected Disposable firstDisposable;

    protected Disposable secondDisposable;


    /**
     * getActivity() is null while the fragment is detached; the disposable is not kept in either
     * field, so onDestroyView does not dispose it.
     */
    protected void bindDisposable(Disposable disposable) {
        FragmentHelper.showLoadingDialog(getActivity(), disposable);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        simpleName = getClass().getSimpleName();
        LogUtil.logInfo("current_fragment" , className);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.logInfo(className , "onDestroyView");

        // Disposal follows the view, not the fragment, so callbacks that touch views stop once the
        // view is torn down.
        for (Disposable disposable: new Disposable[]{firstDisposable, secondDisposable}) {

            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike BaseActivity there is no flag here to turn page tracking off.
        MobclickAgent.onPageEnd(simpleName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(simpleName);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Either lookup yields null when the layout lacks that id; refreshLayout is not looked up,
        // so subclasses assign it themselves.
        loadingLayout = view.findViewById(R.id.fmk_layout_loading);
        noDataLayout = view.findViewById(R.id.layout_no_data);
    }

    public class FragmentHttpObserver<ModelHttpResponse> extends ResponseSubscriber<ModelHttpResponse>{
        {
            // Captured when the observer is built; if the fragment is detached then, context stays
            // null and ErrorHandler.showErrorToast shows nothing.
            context = getActivity();
        }

        /**
         * loadType 1 clears the loading dialog and loadingLayout, 2 ends the refresh, and other
         * values clear nothing.
         */
        public FragmentHttpObserver(final int loadType, boolean showErrors){
            this.loadType = loadType;
            this.showErrors = showErrors;
        }

        @Override
        public void onData(Object data) {

        }

        @Override
        protected void onFinish() {
            if (code == 406){
                FrameLayout mNoPermissionLl = null;
                TextView mTvNoPermission = null;
                // getView() is null before the view is created or after it is destroyed; a 406
                // then falls through to the toast branch.
                if (getView() != null){
                    mNoPermissionLl = (FrameLayout) getView().findViewById(R.id.layout_no_permission);
                    mTvNoPermission = (TextView) getView().findViewById(R.id.no_permission_text);
                }

                if (mNoPermissionLl != null){
                    mNoPermissionLl.setVisibility(View.VISIBLE);
                    if (mTvNoPermission != null){
                        mTvNoPermission.setText(message + "(" + code + ")");
                    }
                }
                else{
                    ErrorHandler.showErrorToast(getActivity(),  new ApiException(code, message));
                }
            }else{
                // Non-406 results hide a no-permission layout left visible by an earlier 406, when
                // a view exists.
                if (getView() != null){
                    FrameLayout mNoPermissionLl = (FrameLayout) getView().findViewById(R.id.layout_no_permission);
                    if (mNoPermissionLl != null && mNoPermissionLl.isShown()){
                        mNoPermissionLl.setVisibility(View.GONE);
                    }
                }
            }

            // 1: 加载等待, 2: 下拉刷新
            if (loadType == 1){
                LoadingDialog.getInstance().dismiss();
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
            }else if (loadType == 2){
                if (refreshLayout != null) {
                    refreshLayout.refreshComplete();
                }
            }
        }
    }

}
