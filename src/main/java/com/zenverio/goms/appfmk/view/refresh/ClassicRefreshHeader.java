/*
 * Pull-down header for a flight list that drives its views from the PtrFrameLayout callbacks.
 * Prepare shows a pull hint and the arrow. Position changes flip the arrow and swap the hint text
 * whenever the pull crosses the refresh offset. Refresh begin shows the progress view, and refresh
 * complete shows a finished message and stores the current time. That time is kept in the shared
 * preferences file cube_ptr_classic_last_update under a key the caller sets, and a ticker posted
 * on this view redraws the relative last-update line each second from prepare until refresh
 * begins. The prepared and isLoadPrevious flags decide whether that line shows and which hint
 * texts are used.
 */
package com.zenverio.goms.appfmk.view.refresh;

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

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.R;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 使用系统PtrFrameLayout修改为适宜航班列表的下拉刷新头部
 */
public class ClassicRefreshHeader extends FrameLayout implements PtrUIHandler{

	private TextView titleView;

	private TextView contentView;

	private View progressView;

	private View rotateView;

	private TextView lastUpdateView;

	/**
	 * Single runnable per header, so stop() can remove exactly the tick it posted.
	 */
	private LastUpdateTicker updateTicker = new LastUpdateTicker();

	/**
	 * Arrow flip duration in milliseconds; the styled attribute or setRotateAniTime can replace
	 * this default.
	 */
	private int rotateAniTime = 150;

	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	/**
	 * -1 means no known time; getLastUpdateTime loads it lazily from preferences while it stays
	 * -1.
	 */
	private long lastUpdateMillis = -1L;
	private String lastUpdateKey;
	/**
	 * True from reset or prepare until refresh begins; while false, updateLastUpdateText keeps the
	 * last-update line hidden.
	 */
	private boolean prepared;

	/**
	 * Selects the load-previous wording for the pull and release hints instead of the refresh
	 * wording.
	 */
	private boolean isLoadPrevious = false;
	
	// 航班列表下拉头部位置变化
	private HeadPercentListener headPercentListener;
	public interface HeadPercentListener{
        void onPercentChange(float percent);
	}
	// 航班列表下拉加载前一天数据
	private LoadPreviousListener loadPreviousListener;
	public interface LoadPreviousListener{
		void onLoadPrevious();
	}
	
	public HeadPercentListener getHeadPercentListener() {
		return headPercentListener;
	}

	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private class LastUpdateTicker implements Runnable {

		private boolean running = false;

		private void start() {
			// Without a key no time can be stored, so nothing ticks; otherwise it draws at once
			// and schedules the next tick.
			if (TextUtils.isEmpty(lastUpdateKey))
				return;
			running = true;
			run();
		}

		private void stop() {
			running = false;
			removeCallbacks(this);
		}

		@Override
		public void run() {
			updateLastUpdateText();
			// Reposts every 1000 ms until stop() clears running; removeCallbacks there also drops
			// a tick already queued.
			if (running)
				postDelayed(this, 1000);
		}

	}

	public ClassicRefreshHeader(Context context) {
		super(context);
		initViews(null);
	}

	public void setRotateAniTime(int time) {
		// Zero and unchanged values are ignored; any other value rebuilds both animations, because
		// initAnimations is where the duration is applied.
		if (time == rotateAniTime || time == 0)
			return;
		rotateAniTime = time;
		initAnimations();
	}

	private void initAnimations() {
		// Turns the arrow from 0 to -180 degrees about its centre, and fillAfter keeps that final
		// pose; flipDownAnimation turns it back from -180 to 0.
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(rotateAniTime);
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(rotateAniTime);
		flipDownAnimation.setFillAfter(true);
	}

	protected void initViews(AttributeSet attrs) {
		final TypedArray arr = getContext().obtainStyledAttributes(attrs,
				R.styleable.PtrClassicHeader, 0, 0);
		// If the attribute is absent, getInt falls back to the current rotateAniTime.
		if (arr != null) {
			//箭头旋转动画时长
			rotateAniTime = arr.getInt(R.styleable.PtrClassicHeader_ptr_rotate_ani_time,
					rotateAniTime);
			arr.recycle();
		}
		initAnimations();
		//设置为航班列表刷新
	  	View header = LayoutInflater.from(getContext())
	  			.inflate(com.zenverio.goms.appfmk.R.layout.cube_ptr_classic_flight_list_header, this);

		// The inflated layout must contain all five ids, since resetViews below dereferences
		// rotateView and progressView straight away.
		rotateView = header.findViewById(R.id.ptr_classic_header_rotate_view);
		titleView = (TextView) header.findViewById(R.id.ptr_classic_header_rotate_view_header_title);
		lastUpdateView = (TextView) header.findViewById(R.id.ptr_classic_header_rotate_view_header_last_update);
		progressView = header.findViewById(R.id.ptr_classic_header_rotate_view_progressbar);
		contentView = (TextView) header.findViewById(com.zenverio.goms.appfmk.R.id.ptr_classic_header_rotate_view_header_content);
		resetViews();
	}

	private void resetViews() {
		hideRotateView();
		progressView.setVisibility(INVISIBLE);
	}

	private void showPullDownText(PtrFrameLayout frame){
		titleView.setVisibility(VISIBLE);
		// In pull-to-refresh mode the hint names the action (refresh or load previous); otherwise
		// it is the plain pull-down text.
		if(frame.isPullToRefresh()){
			titleView.setText(isLoadPrevious ? getResources().getString(com.zenverio.goms.appfmk.R.string.fmk_cube_ptr_pull_down_to_load_previous) : getResources().getString(com.zenverio.goms.appfmk.R.string.cube_ptr_pull_down_to_refresh));
		} else {
			titleView.setText(getResources().getString(com.zenverio.goms.appfmk.R.string.cube_ptr_pull_down));
		}
	}

	private void showReleaseText(PtrFrameLayout frame){
		// Outside pull-to-refresh mode the title switches to the release hint; in that mode the
		// title is left as it was.
		if (!frame.isPullToRefresh()) {
			titleView.setVisibility(VISIBLE);
			titleView.setText(isLoadPrevious ? com.zenverio.goms.appfmk.R.string.fmk_cube_ptr_release_to_load_previous : com.zenverio.goms.appfmk.R.string.cube_ptr_release_to_refresh);
		}
	}

	private void hideRotateView() {
		rotateView.clearAnimation();
		rotateView.setVisibility(INVISIBLE);
	}

	private void updateLastUpdateText() {
		if (TextUtils.isEmpty(lastUpdateKey) || !prepared) {
			lastUpdateView.setVisibility(GONE);
		} else {
			String time = getLastUpdateTime();
			if (TextUtils.isEmpty(time)) {
				lastUpdateView.setVisibility(GONE);
			} else {
				lastUpdateView.setVisibility(VISIBLE);
				lastUpdateView.setText(time);
			}
		}
	}

	private String getLastUpdateTime() {
		// Lazy load: only while no time is known and a key exists; a missing entry stays -1 and
		// yields null below.
		if (-1L == lastUpdateMillis && !TextUtils.isEmpty(lastUpdateKey)) {
			lastUpdateMillis = getContext()
					.getSharedPreferences("cube_ptr_classic_last_update",
							Context.MODE_PRIVATE).getLong(lastUpdateKey, -1L);
		}
		if (-1L == lastUpdateMillis) {
			return null;
		}
		long diffTime = new Date().getTime() - lastUpdateMillis;

		// Worked values: 45,000 ms gives 45 seconds; under 1,000 ms gives 0 and returns null; a
		// negative difference also returns null.
		int seconds = (int) (diffTime / 1000);
		if (diffTime < 0) {
			return null;
		}
		if (seconds <= 0) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("(");
		sb.append(getContext().getString(R.string.cube_ptr_last_update));
		if (seconds < 60) {
			sb.append(seconds + getContext().getString(R.string.cube_ptr_seconds_ago));
		} else {
			int minutes = seconds / 60;
			// Exactly 60 minutes still reads as 60 minutes. 3,700 s gives 61 minutes, which
			// becomes 1 hour. Past 24 hours (25 or more), the absolute date and time is printed
			// instead.
			if (minutes > 60) {
				int hours = minutes / 60;
				if (hours > 24) {
					Date date = new Date(lastUpdateMillis);
					sb.append(dateFormat.format(date));
				} else {
					sb.append(hours + getContext().getString(R.string.cube_ptr_hours_ago));
				}

			} else {
				sb.append(minutes + getContext().getString(R.string.cube_ptr_minutes_ago));
			}
		}
		sb.append(")");
		return sb.toString();
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		resetViews();
		// Marks the header ready, so the stored time can appear again after a refresh.
		prepared = true;
		updateLastUpdateText();
	}

	/**
	 * 开始下拉
	 * */
	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		LogUtil.logInfo("refresh", "onUIRefreshPrepare");
		prepared = true;
		updateLastUpdateText();
		updateTicker.start();
		progressView.setVisibility(INVISIBLE);
		rotateView.setVisibility(VISIBLE);
		titleView.setVisibility(VISIBLE);
		titleView.setText(getResources().getString(com.zenverio.goms.appfmk.R.string.cube_ptr_pull_down));
		// Called at the start of every pull, whatever isLoadPrevious holds.
		if (this.loadPreviousListener != null) {
			this.loadPreviousListener.onLoadPrevious();
		}
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch,
			byte status, PtrIndicator ptrIndicator) {
		final int mOffsetToRefresh = frame.getOffsetToRefresh();
		final int currentPos = ptrIndicator.getCurrentPosY();
		final int lastPos = ptrIndicator.getLastPosY();

		if (headPercentListener != null) {
			// Pulling past the refresh offset can push the percent above 1, so it is capped at
			// 1.0.
			float percent = Math.min(1.0F, ptrIndicator.getCurrentPercent());
			headPercentListener.onPercentChange(percent);
		}

		// Example with an offset of 100: moving from 105 to 98 crosses downward, and 98 to 105
		// crosses upward. A position exactly at 100 triggers neither branch.
		if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
			if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
				showPullDownText(frame);
				if (rotateView == null) return;
				rotateView.clearAnimation();
				rotateView.startAnimation(flipDownAnimation);
			}
		} else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
			if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
				showReleaseText(frame);
				if (rotateView == null) return;
				rotateView.clearAnimation();
				rotateView.startAnimation(flipUpAnimation);
			}
		}
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		LogUtil.logInfo("refresh", "onUIRefreshBegin");
        // Clearing prepared before updateLastUpdateText hides the last-update line during the
        // refresh; the ticker is then stopped.
        prepared = false;
        hideRotateView();
        progressView.setVisibility(VISIBLE);
		titleView.setVisibility(VISIBLE);
		titleView.setText(R.string.cube_ptr_refreshing);
        updateLastUpdateText();
        updateTicker.stop();
    }

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		hideRotateView();
		progressView.setVisibility(INVISIBLE);
		titleView.setVisibility(VISIBLE);
		titleView.setText(getResources().getString(com.zenverio.goms.appfmk.R.string.fmk_cube_ptr_load_complete));

		// update last update time
		SharedPreferences sharedPreferences = getContext()
				.getSharedPreferences("cube_ptr_classic_last_update",
						Context.MODE_PRIVATE);
		// Stores the completion time both in memory and in preferences; commit writes
		// synchronously.
		if (!TextUtils.isEmpty(lastUpdateKey)) {
			lastUpdateMillis = new Date().getTime();
			sharedPreferences.edit().putLong(lastUpdateKey, lastUpdateMillis)
					.commit();
		}
	}

	public void setLastUpdateTimeKey(String key) {
		// Empty keys are ignored, which leaves any earlier key in place.
		if (TextUtils.isEmpty(key)) {
			return;
		}
		lastUpdateKey = key;
		SharedPreferences sharedPreferences = getContext()
				.getSharedPreferences("cube_ptr_classic_last_update",
						Context.MODE_PRIVATE);
		lastUpdateMillis = sharedPreferences.getLong(lastUpdateKey, -1);
		// On first use of a key, the current time is stored, so the displayed age counts from when
		// the key was set.
		if (-1 == lastUpdateMillis) {
			lastUpdateMillis = new Date().getTime();
		}
		sharedPreferences.edit().putLong(lastUpdateKey, lastUpdateMillis)
				.commit();

	}

	public void setLastUpdateTimeRelateObject(Object object) {
		// The object must be non-null; all instances of the same class share one stored time.
		setLastUpdateTimeKey(object.getClass().getName());
	}

	/**
	 * 动态设置头部上拉显示的内容
	 */
	public void setContentTextView(String content){
		// Changes only the extra content line; title and last-update texts are managed by the
		// callbacks.
		this.contentView.setText(content);
	}
	
	/**
	 * 设置上拉头部位置变化监听
	 */
	public void setHeadPercentListener(HeadPercentListener listener) {
		this.headPercentListener = listener;
	}

	/**
	 * 动态设置是否往前翻页
	 * @param isLoadPrevious 是否往前翻一页
	 */
	public void setIsLoadPreviousData(boolean isLoadPrevious) {
		this.isLoadPrevious = isLoadPrevious;
	}

	/**
	 * 设置下拉往前翻一页获取确认数据的监听
	 */
	public void setOnLoadPreviousListener(LoadPreviousListener listener) {
		this.loadPreviousListener = listener;
	}
}
