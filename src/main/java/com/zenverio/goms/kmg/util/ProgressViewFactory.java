/*
 * Inflates one shared progress-bar layout and fills it in. One path sets an integer progress and
 * an optional drawable; the other sets a label and a fraction shown as a percentage, plus optional
 * background colour, text colour and drawable overrides. Each method returns the detached view for
 * the caller to add to a parent.
 */
package com.zenverio.goms.kmg.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenverio.goms.kmg.R;

public class ProgressViewFactory {

    public static View createProgressView(Context context, int percent, Drawable drawable) {
        // Inflated with a null root, so the returned view has no parent and the caller must attach
        // it.
        View progressView = LayoutInflater.from(context).inflate(R.layout.view_progressbar_data_analysis_white, null, false);
        ProgressBar progressBar = (ProgressBar) progressView.findViewById(R.id.progress_bar);
        // percent is used as-is here, unlike createStyledProgressView, which expects a fraction
        // and scales it by 100.
        progressBar.setProgress(percent);
        if (drawable != null) {
            progressBar.setProgressDrawable(drawable);
        }
        return progressView;
    }

    public static View createLabeledProgressView(Context context, String label, double percent) {
        // Passing null for all styling keeps the layout's own colours and drawable.
        return createStyledProgressView(context, label, percent, null, null, null);
    }

    public static View createStyledProgressView(Context context, String label, double percent,
                                                Integer backgroundColor, Integer textColor, Drawable progressDrawable) {
        View progressView = LayoutInflater.from(context).inflate(R.layout.view_progressbar_data_analysis_white, null, false);
        TextView labelTextView = (TextView) progressView.findViewById(R.id.label);
        TextView percentTextView = (TextView) progressView.findViewById(R.id.percent);
        ProgressBar progressBar = (ProgressBar) progressView.findViewById(R.id.progress_bar);

        labelTextView.setText(GeneralUtils.getValueOrNoData(label));
        // A negative fraction shows "--" instead of a number; otherwise 0.456, for example, is
        // shown as formatTwoDecimals of 45.6 followed by a percent sign.
        percentTextView.setText(percent >= 0 ? GeneralUtils.formatTwoDecimals(percent * 100) + "%" : "--");
        // The cast truncates, so 0.456 sets progress 45 and 0.999 sets 99.
        progressBar.setProgress((int) (percent * 100));

        // Each override is applied only when it is non-null, so callers can pass any mix of
        // overrides.
        if (backgroundColor != null) {
            progressView.findViewById(R.id.layout_progress_bar).setBackgroundColor(backgroundColor);
        }
        if (textColor != null) {
            labelTextView.setTextColor(textColor);
            percentTextView.setTextColor(textColor);
        }
        if (progressDrawable != null) {
            progressBar.setProgressDrawable(progressDrawable);
        }

        return progressView;
    }
}
