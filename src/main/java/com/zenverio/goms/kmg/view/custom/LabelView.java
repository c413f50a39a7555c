/*
 * Inflates a layout holding a label TextView and a content TextView into this LinearLayout, and
 * lets callers set either text from a string resource or a String. The constructor reads two
 * optional XML attributes and passes them through the String setters. Every setter reaches its
 * TextView through findViewCached, which fills a per-instance map lazily on first use.
 */
package com.zenverio.goms.kmg.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.zenverio.goms.kmg.R;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

/**
 * 用于显示 「标题：内容」的自定义 View
 *
 */
public final class LabelView extends LinearLayout {

    private HashMap<Integer, View> viewCache;

    public LabelView(@NotNull Context context) {
        this(context, null);
    }

    public LabelView(@NotNull Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing this with attachToRoot true makes tv_label and tv_content children of this view
        // before the setters below look them up.
        LayoutInflater.from(context).inflate(R.layout.view_label_view, this, true);

        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.LabelView);
        // The label text and the content are each applied only when set in XML, so the layout's
        // own text stays otherwise.
        if (typeArray.hasValue(R.styleable.LabelView_label)) {
            String tag = typeArray.getString(R.styleable.LabelView_label);
            setLabel(tag);
        }
        if (typeArray.hasValue(R.styleable.LabelView_textContent)) {
            String value = typeArray.getString(R.styleable.LabelView_textContent);
            setContent(value);
        }
        // Recycling is required once reading is done; the values have already been pushed into the
        // TextViews.
        typeArray.recycle();
    }

    // Looks up a child view once and keeps it for later calls
    public View findViewCached(int id) {
        // The map is created only on the first lookup.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null result is stored too, but get then returns null again, so the next call searches
        // once more; a found view is reused, e.g. a second setLabel call skips findViewById.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final void setLabel(@StringRes int resId) {
        // Zero is not a valid resource id, so setLabel(0) leaves the current label text untouched.
        if (resId != 0) {
            TextView tv_label = (TextView) findViewCached(R.id.tv_label);
            tv_label.setText(resId);
        }
    }

    public final void setLabel(@NotNull String label) {
        TextView tv_label = (TextView) findViewCached(R.id.tv_label);
        tv_label.setText(label);
    }

    public final void setContent(@StringRes int resId) {
        // Same zero guard as setLabel: setContent(0) keeps the existing content text.
        if (resId != 0) {
            final TextView tv_content = (TextView) findViewCached(R.id.tv_content);
            tv_content.setText(resId);
        }
    }

    public final void setContent(@NotNull String content) {
        TextView tv_content = (TextView) findViewCached(R.id.tv_content);
        tv_content.setText(content);
    }

}
