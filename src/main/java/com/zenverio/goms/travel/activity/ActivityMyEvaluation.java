/*
 * Shows a rating screen with a title, a RatingBar preset to 3.9, and a cancel image that finishes
 * the activity. It extends MapActivity yet returns null from getMapView, so no map view is
 * provided. initViews runs right after the layout is set because it looks up views in that layout.
 */
package com.zenverio.goms.travel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.map.MapActivity;

public class ActivityMyEvaluation extends MapActivity {

    private RatingBar  ratingBar;
    private TextView   evaluationText;
    private ImageView  cancelButton;
    private TextView   titleView;

    private void initViews() {
        ratingBar = (RatingBar) findViewById(R.id.ratingBarar);
        evaluationText = (TextView) findViewById(R.id.evaluation);
        cancelButton = (ImageView) findViewById(R.id.cancle);
        titleView = (TextView) findViewById(R.id.title_name);
        titleView.setText(getString(R.string.didi_evaluate));
        // Fixed starting value; the bar draws it according to its own step size.
        ratingBar.setRating(3.9f);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public MapView getMapView() {
        // No map view is supplied to MapActivity.
        return null;
    }

    @Override
    public void onBack(View view) {
        super.onBack(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.didi_activity_my_evaluation);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
