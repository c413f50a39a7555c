/*
 * Inflates a fixed layout into this LinearLayout and fills its label and content text views,
 * either from the label and textContent XML attributes during construction or later through the
 * setters. Every setter finds its TextView through findViewCached, which runs findViewById for an
 * id once and then serves the view from a map created on first use. The int setters ignore
 * resource id 0. The String setters throw on null through the Kotlin intrinsics checks.
 */
package com.zenverio.goms.appfmk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.zenverio.goms.appfmk.R;

import java.util.HashMap;

// 带标签的文本显示控件
// 配置参数有 标签 文本内容
public final class LabelView extends LinearLayout {

    private HashMap viewCache;

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Inflation attaches the layout to this view and must come before the attribute reads,
        // since setLabel and setContent look up tv_label and tv_content inside it.
        LayoutInflater.from(context).inflate(R.layout.fmk_view_label_view, this, true);
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.Fmk_LabelView);
        // hasValue guards each read, so an attribute absent from XML leaves the layout's own text
        // in place.
        if (typeArray.hasValue(R.styleable.Fmk_LabelView_label)) {
            String label = typeArray.getString(R.styleable.Fmk_LabelView_label);
            Intrinsics.checkExpressionValueIsNotNull(label, "typeArray.getString(R.st…able.Fmk_LabelView_label)");
            setLabel(label);
        }
        if (typeArray.hasValue(R.styleable.Fmk_LabelView_textContent)) {
            String content = typeArray.getString(R.styleable.Fmk_LabelView_textContent);
            Intrinsics.checkExpressionValueIsNotNull(content, "typeArray.getString(R.st…mk_LabelView_textContent)");
            setContent(content);
        }
        // Recycled only after both attributes are read; the array must not be touched afterwards.
        typeArray.recycle();
    }

    // 带默认参数的构造，mask 第 2 位被置位时 attrs 取默认值 null
    public LabelView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of the mask selects the default for attrs: mask 2 passes null, mask 0 passes the
        // given attrs through.
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    /**
     * A miss stores whatever findViewById returned, even null, and a stored null reads back as a
     * miss, so an id absent from the layout is searched again on each call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final void setContent(int resId) {
        // Id 0 is skipped, so passing 0 leaves the current content text unchanged.
        if (resId != 0) {
            ((TextView) findViewCached(R.id.tv_content)).setText(resId);
        }
    }

    public final void setContent(String content) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        TextView tv_content = (TextView) findViewCached(R.id.tv_content);
        Intrinsics.checkExpressionValueIsNotNull(tv_content, "tv_content");
        tv_content.setText(content);
    }

    public final void setLabel(int resId) {
        if (resId != 0) {
            ((TextView) findViewCached(R.id.tv_label)).setText(resId);
        }
    }

    public final void setLabel(String label) {
        Intrinsics.checkParameterIsNotNull(label, "label");
        TextView tv_label = (TextView) findViewCached(R.id.tv_label);
        Intrinsics.checkExpressionValueIsNotNull(tv_label, "tv_label");
        tv_label.setText(label);
    }
}
