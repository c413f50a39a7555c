/*
 * Runs a scan round trip and sets no layout of its own. onCreate creates a ScanPresenter and
 * starts CaptureActivity for a result. An OK result with the matching request code sends the
 * scanned text to presenter.submitScan. The presenter answers through setLoading, which opens the
 * result screen and finishes this one. Any other result finishes at once.
 */
package com.zenverio.goms.travel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.cancel.ScanContract;
import com.zenverio.goms.travel.cancel.ScanPresenter;
import com.google.zxing.client.android.CaptureActivity;

public final class ScanCodeActivity extends BaseActivity implements ScanContract.View2 {

    /**
     * Must match the code checked in onActivityResult; 123 is used for both.
     */
    private final int requestCode = 123;
    private ScanPresenter presenter;

    @Override
    public void onToggle(boolean active) {
    }

    @Override
    public void setPresenter(ScanContract.Presenter presenter) {
        // The presenter is created in onCreate
    }

    /**
     * The flag is sent as the "isScanCodeSuccess" extra that ScanCodeSuccessAndFailureActivity
     * reads; this screen then closes so back does not return to it.
     */
    @Override
    public void setLoading(boolean scanSuccess) {
        Intent intent = new Intent(this, ScanCodeSuccessAndFailureActivity.class);
        intent.putExtra("isScanCodeSuccess", scanSuccess);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or an unrelated request closes this screen.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            // Missing data or a missing "SCAN_RESULT" extra gives null, which throws
            // NullPointerException below while a presenter exists.
            String scanResult = data != null ? data.getStringExtra("SCAN_RESULT") : null;
            if (presenter != null) {
                if (scanResult == null) {
                    throw new NullPointerException();
                }
                presenter.submitScan(scanResult);
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ScanPresenter(this);
        startActivityForResult(CaptureActivity.createIntent(this,
                getResources().getString(R.string.didi_scan_code_taking)), requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is cancelled when this screen is destroyed.
        if (presenter != null) {
            presenter.onCancel();
        }
    }
}
