/*
 * Pull-down header that shows a hint, a flipping arrow, a progress view and a "last updated"
 * label, driven by the PtrFrameLayout callbacks it receives as a PtrUIHandler. Prepare shows the
 * hint and starts a one-second ticker for the label. Position changes flip the arrow and hint when
 * the pull crosses the refresh offset. Refresh begin hides the label and shows progress, and
 * complete writes the current time under lastUpdateKey. The timestamp lives in the shared
 * preferences file "cube_ptr_classic_last_update" and is read lazily into lastUpdateMillis.
 */
package com.zenverio.goms.kmg.view.refresh;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Default header
 */
public class LoadPreviousHeader extends FrameLayout implements PtrUIHandler {
    /**
     * Used only for updates more than 24 hours old, which show an absolute date instead of a
     * relative one.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private TextView lastUpdateView;
    private String lastUpdateKey;
    /**
     * True from prepare or reset until refresh begins; the label is shown only while this is set.
     */
    private boolean prepared;
    /**
     * -1 means no timestamp is known yet; it is also the default read back from preferences when
     * the key has no stored value.
     */
    private long lastUpdateMillis = -1;
    private HeadPercentListener percentListener;

    private LastUpdateTicker updateTicker = new LastUpdateTicker();

    /**
     * Refreshes the last-update label every second while running.
     */
    private class LastUpdateTicker implements Runnable {
        private boolean running = false;

        /**
         * Without a key nothing is ever shown, so the ticker does not start at all.
         */
        private void start() {
            if (TextUtils.isEmpty(lastUpdateKey)) {
                return;
            }
            running = true;
            // Runs once at once, then run() reposts itself on this view every 1000 ms until stop()
            // clears the flag and removes the pending callback.
            run();
        }

        private void stop() {
            running = false;
            removeCallbacks(this);
        }

        @Override
        public void run() {
            updateLastUpdateView();
            if (running) {
                postDelayed(this, 1000);
            }
        }
    }

    private TextView titleView;
    private View progressView;
    private View arrowView;

    private RotateAnimation rotateUpAnimation;
    private RotateAnimation rotateDownAnimation;

    /**
     * Arrow rotation duration in milliseconds; the animations copy it when built, so a change
     * needs initAnimations() again.
     */
    private int rotateAniTime = 150;


    public LoadPreviousHeader(Context context) {
        super(context);
        init(null);
    }

    /**
     * Both rotations pivot on the arrow's centre, and fillAfter keeps the arrow at its end angle
     * (-180 after up, 0 after down) between moves.
     */
    private void initAnimations() {
        rotateUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setInterpolator(new LinearInterpolator());
        rotateUpAnimation.setDuration(rotateAniTime);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setInterpolator(new LinearInterpolator());
        rotateDownAnimation.setDuration(rotateAniTime);
        rotateDownAnimation.setFillAfter(true);
    }

    /**
     * Only in release-to-refresh mode; in pull-to-refresh mode the title is left as it is.
     */
    private void showReleaseHint(PtrFrameLayout frame) {
        if (!frame.isPullToRefresh()) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(R.string.cube_ptr_release_to_load_previous);
        }
    }

    private void resetViews() {
        hideArrow();
        progressView.setVisibility(View.INVISIBLE);

    }

    private void showPullHint(PtrFrameLayout frame) {
        titleView.setVisibility(VISIBLE);
        if (frame.isPullToRefresh()) {
            titleView.setText(getResources().getString(R.string.cube_ptr_pull_down_to_load_previous));
        } else {
            titleView.setText(getResources().getString(R.string.cube_ptr_pull_down));
        }

    }

    private void hideArrow() {
        arrowView.clearAnimation();
        arrowView.setVisibility(View.INVISIBLE);
    }

    /**
     * The label is visible only with a key set, while prepared, and with a non-empty time text;
     * every other case sets it to GONE.
     */
    private void updateLastUpdateView() {
        if (!TextUtils.isEmpty(lastUpdateKey) && prepared) {
            final String time = getLastUpdateTime();
            if (!TextUtils.isEmpty(time)) {
                lastUpdateView.setVisibility(VISIBLE);
                lastUpdateView.setText(time);
                return;
            }
        }

        lastUpdateView.setVisibility(View.GONE);
    }

    private String getLastUpdateTime() {
        if (lastUpdateMillis == -1 && !TextUtils.isEmpty(lastUpdateKey)) {
            lastUpdateMillis = getContext().getSharedPreferences("cube_ptr_classic_last_update", Context.MODE_PRIVATE)
                    .getLong(lastUpdateKey, -1);
        }
        // Still -1 when there is no key or nothing was stored, so the label is hidden.
        if (lastUpdateMillis == -1) {
            return null;
        }
        long diffTime = new Date().getTime() - lastUpdateMillis;
        int seconds = (int) (diffTime / 1000);
        // A negative difference (stored time in the future) or one under a second gives null,
        // which hides the label.
        if (diffTime < 0) {
            return null;
        }

        if (seconds <= 0) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(getContext().getString(R.string.cube_ptr_last_update));

        // Example: 45 s gives "45" plus the seconds suffix; 90 s gives minutes = 1.
        if (seconds < 60) {
            sb.append(seconds).append(getContext().getString(R.string.cube_ptr_seconds_ago));
        } else {
            int minutes = seconds / 60;
            // Exactly 60 minutes still shows "60 minutes"; 3,700 s gives minutes = 61 and hours =
            // 1. At 24 hours it still shows "24 hours", and from 25 hours on it shows the
            // formatted date.
            if (minutes > 60) {
                int hours = minutes / 60;
                if (hours > 24) {
                    Date date = new Date(lastUpdateMillis);
                    sb.append(dateFormat.format(date));
                } else {
                    sb.append(hours).append(getContext().getString(R.string.cube_ptr_hours_ago));
                }

            } else {
                sb.append(minutes).append(getContext().getString(R.string.cube_ptr_minutes_ago));
            }
        }
        return sb.toString();
    }

    protected void init(AttributeSet attrs) {
        // attrs is null from the only constructor, so ptr_rotate_ani_time falls back to the
        // current rotateAniTime.
        TypedArray arr = getContext().obtainStyledAttributes(attrs,
                in.srain.cube.views.ptr.R.styleable.PtrClassicHeader, 0, 0);
        // Animations are built only after the duration is read, so they use the final value.
        if (arr != null) {
            rotateAniTime = arr.getInt(in.srain.cube.views.ptr.R.styleable.PtrClassicHeader_ptr_rotate_ani_time, rotateAniTime);
            arr.recycle();
        }
        initAnimations();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as root attaches the layout to this view and returns this, so the
        // lookups below search this header.
        View header = inflater.inflate(R.layout.cube_ptr_classic_default_header, this);
        arrowView = header.findViewById(R.id.ptr_classic_header_rotate_view);
        titleView = (TextView) header.findViewById(R.id.ptr_classic_header_rotate_view_header_title);
        lastUpdateView = (TextView) header.findViewById(R.id.ptr_classic_header_rotate_view_header_last_update);
        progressView = header.findViewById(R.id.ptr_classic_header_rotate_view_progressbar);

        // Needs arrowView and progressView to be found first; starts with both invisible.
        resetViews();
    }

    public HeadPercentListener getHeadPercentListener() {
        return percentListener;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Acts only when the pull crosses the refresh offset under touch in PREPARE status.
        // Example: with offset 100, moving from 105 to 95 shows the pull hint and turns the arrow
        // down, and 95 to 105 shows the release hint and turns it up. Strict comparisons mean
        // staying at 100 does nothing.
        final int offsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        if (percentListener != null) {
            // The indicator's percent can exceed 1 when pulled past the offset, so it is capped.
            float percent = Math.min(1f, ptrIndicator.getCurrentPercent());
            percentListener.onPercentChange(percent);
        }


        if (currentPos < offsetToRefresh && lastPos >= offsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                showPullHint(frame);
                if (arrowView == null) {
                    return;
                }
                arrowView.clearAnimation();
                arrowView.startAnimation(rotateDownAnimation);

            }
        } else if (currentPos > offsetToRefresh && lastPos <= offsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                showReleaseHint(frame);
                if (arrowView == null) {
                    return;
                }
                arrowView.clearAnimation();
                arrowView.startAnimation(rotateUpAnimation);

            }
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Cleared before the update so the label goes GONE during the refresh; the ticker is then
        // stopped.
        prepared = false;

        hideArrow();

        progressView.setVisibility(View.VISIBLE);
        titleView.setVisibility(VISIBLE);

        titleView.setText(R.string.cube_ptr_refreshing);
        updateLastUpdateView();
        updateTicker.stop();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

        hideArrow();

        progressView.setVisibility(View.INVISIBLE);
        titleView.setVisibility(VISIBLE);

        titleView.setText(getResources().getString(R.string.cube_ptr_load_complete));

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("cube_ptr_classic_last_update",
                Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(lastUpdateKey)) {
            // commit() writes synchronously, so the new time is stored before this returns.
            lastUpdateMillis = new Date().getTime();
            sharedPreferences.edit().putLong(lastUpdateKey, lastUpdateMillis).commit();
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Set before the label update and ticker start so the label can show right away.
        prepared = true;
        updateLastUpdateView();
        updateTicker.start();

        progressView.setVisibility(View.INVISIBLE);
        arrowView.setVisibility(View.VISIBLE);
        titleView.setVisibility(VISIBLE);

        if (frame.isPullToRefresh()) {
            titleView.setText(getResources().getString(R.string.cube_ptr_pull_down_to_load_previous));
            LogUtil.logInfo("hello ** ", getResources().getString(R.string.cube_ptr_pull_down_to_load_previous)
                    );
        } else {
            titleView.setText(getResources().getString(R.string.cube_ptr_pull_down));
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetViews();
        // Makes the label visible again after a refresh, but does not restart the ticker.
        prepared = true;
        updateLastUpdateView();

    }

    public void setHeadPercentListener(HeadPercentListener eventListener) {
        this.percentListener = eventListener;
    }

    /**
     * An empty key is ignored and the previous key is kept. Afterwards the stored value is the one
     * found, or now if none was stored.
     */
    public void setLastUpdateTimeKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        this.lastUpdateKey = key;
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("cube_ptr_classic_last_update",
                Context.MODE_PRIVATE);
        // Reloads the stored time for the new key, replacing any value cached for the previous
        // key.
        lastUpdateMillis = sharedPreferences.getLong(lastUpdateKey, -1);
        if (lastUpdateMillis == -1) {
            lastUpdateMillis = new Date().getTime();
        }
        sharedPreferences.edit().putLong(lastUpdateKey, lastUpdateMillis).commit();
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        // The key is the object's class name, so every instance of one class shares a timestamp.
        setLastUpdateTimeKey(object.getClass().getName());
    }

    public void setRotateAniTime(int time) {
        // Zero and an unchanged value are ignored; any other value rebuilds both animations.
        if (time == rotateAniTime || time == 0) {
            return;
        }
        rotateAniTime = time;
        initAnimations();
    }

    /**
     * Receives the pull progress, capped at 1.
     */
    public interface HeadPercentListener {
        public void onPercentChange(float percent);
    }
}
