/*
 * Fluent wrapper around Glide. with creates a fresh loader, and placeholder, override, error and
 * skipCache record settings in its fields. into turns those settings into RequestOptions, starts
 * the load into an ImageView, and optionally reports a Bitmap or a failure to a Callback. loadUrl
 * only warms Glide's cache for a URL, and it honours the override size alone.
 */
package com.zenverio.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class ImageLoader {

    /**
     * Tag used for the warning logged when into receives a null ImageView.
     */
    private final String TAG = ImageLoader.class.getSimpleName();
    private Context context;
    private int placeholderRes;
    /**
     * Consulted only when placeholderRes is 0.
     */
    private Drawable placeholderDrawable;

    private Object model;
    private int overrideWidth;
    private int overrideHeight;
    private boolean centerCrop;
    private boolean skipMemoryCache = false;

    private int errorRes;
    private Drawable errorDrawable;
    private long timeoutMillis = -1;

    /**
     * Package-private; outside the package, loaders are obtained through with.
     */
    ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader placeholder(int placeholderRes) {
        this.placeholderRes = placeholderRes;
        return this;
    }

    public ImageLoader override(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
        return this;
    }

    /**
     * A resource id takes precedence over a drawable when both are present. The override size
     * applies only when both dimensions are positive, so override(200, 0) is ignored and Glide
     * sizes the image from the view.
     */
    private RequestOptions buildOptions() {
        RequestOptions options = new RequestOptions();
        // 占位图

        if (placeholderRes != 0) {
            options.placeholder(placeholderRes);
        } else if (placeholderDrawable != null) {
            options.placeholder(placeholderDrawable);
        }
        //错误加载图
        if (errorRes != 0) {
            options.error(errorRes);
        } else if (errorDrawable != null) {
            options.error(errorDrawable);
        }
        Object model = this.model;

        if (overrideWidth > 0 && overrideHeight > 0) {
            options.override(overrideWidth, overrideHeight);
        }
        // 中心裁剪
        if (centerCrop) {
            options.centerCrop();
        }
        //缓存设置
        if (skipMemoryCache) {
            // Turning the cache off disables both the memory cache and the disk cache for this
            // request.
            options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }

        return options;
    }


    public ImageLoader skipCache(boolean skipMemoryCache) {
        this.skipMemoryCache = skipMemoryCache;
        return this;
    }


    public void into(Object model, ImageView iv) {
        into(model, iv, null);
    }



    /**
     * @param callback 回调
     */
    public void into(Object model, ImageView iv, final Callback callback) {
        // A null view logs a warning and returns without loading, and the callback is never
        // invoked.
        if (iv == null) {
            LogUtils.warn(TAG, "imageView is null");
            return;
        }
        RequestListener listener = new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target,
                                        boolean isFirstResource) {
                if (callback != null) {
                    callback.onLoadFailed();
                }
                // Returning false lets Glide go on to update the target itself, so the error image
                // is still shown.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target,
                                           DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    // The callback receives null when the resource is not a Drawable.
                    Bitmap bitmap = null;
                    if (resource instanceof Drawable) {
                        bitmap = BitmapUtils.drawableToBitmap((Drawable) resource);
                    }
                    callback.onResourceReady(bitmap);
                }
                return false;
            }
        };
        // Always false here, so into takes the non-GIF path in buildRequest.
        boolean isGif = false;
        buildRequest(model, isGif).listener(listener).into(iv);
    }

    public void loadUrl(String url) {
        if (overrideWidth > 0 && overrideHeight > 0) {
            // Preloading fills Glide's caches without a view. Placeholder, error and cache-skip
            // settings are not applied.
            Glide.with(context).load(url).preload(overrideWidth, overrideHeight);
        } else {
            // With no size given, Glide preloads at the original image size.
            Glide.with(context).load(url).preload();
        }

    }


    /**
     * asGif has to come before load for the request to decode as a GIF.
     */
    private RequestBuilder buildRequest(Object model, boolean gif) {
        // 配置
        RequestOptions options = buildOptions();
        //实例化请求
        RequestBuilder builder = gif ? Glide.with(context)
                .asGif()
                .load(model) : Glide.with(context).
                load(model);
        // apply merges the recorded options into the request before the listener and target are
        // attached.
        builder = builder.apply(options);
        return builder;
    }

    //错误图片
    public ImageLoader error(int errorRes) {
        this.errorRes = errorRes;
        return this;
    }

    /**
     * onResourceReady can receive null; see the conversion in into.
     */
    public interface Callback {
        void onResourceReady(Bitmap resource);
        void onLoadFailed();
    }
}
