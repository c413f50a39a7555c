/*
 * Drop-down showing four level options from popup_airport_level. A tap on option i marks it
 * selected, passes i to the listener and closes the popup. selectLevel also serves callers that
 * set the selection in code, and it notifies the listener in that case too.
 */
package com.zenverio.goms.kmg.statistics.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenverio.goms.kmg.R;

/**
 * 机场级别选择: 0 千万级, 1 200-1000万级, 2 200万以下, 3 协调时刻机场
 */
public class AirportLevelPopup extends PopupWindow {

    /**
     * Array position is the level number passed to the listener, so the order of these ids decides
     * what each option means.
     */
    private static final int[] LEVEL_IDS = {R.id.level_0, R.id.level_1, R.id.level_2, R.id.level_3};

    private LevelSelectListener levelSelectListener;

    public AirportLevelPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_airport_level, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Together with the focusable flag in the constructor and a non-null background, this lets
        // taps outside close the popup.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        for (int i = 0; i < LEVEL_IDS.length; i++) {
            final int level = i;
            getContentView().findViewById(LEVEL_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // level is a final copy of i, so each click listener reports its own option.
                    selectLevel(level);
                    dismiss();
                }
            });
        }
    }

    public void setLevelSelectListener(LevelSelectListener levelSelectListener) {
        this.levelSelectListener = levelSelectListener;
    }

    public void selectLevel(int level) {
        for (int i = 0; i < LEVEL_IDS.length; i++) {
            // Only the matching id is marked selected. A level outside 0-3 clears all of them,
            // while the listener still receives the value.
            getContentView().findViewById(LEVEL_IDS[i]).setSelected(i == level);
        }
        if (levelSelectListener != null) {
            levelSelectListener.onLevelSelected(level);
        }
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    public interface LevelSelectListener {
        void onLevelSelected(int level);
    }
}
