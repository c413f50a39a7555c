/*
 * Shows the images of one post in a full-screen pager, with the post text, author and time, and a
 * row of dot indicators. newIntent serializes the post to JSON together with a start index;
 * onCreate parses it back, builds one dot per image and hands the post to SamplePagerAdapter. Page
 * changes move the focused dot through onPageSelected. Each page loads its image into a zoomable
 * view, closes the screen on a single tap and offers to save the image on a long press, while the
 * load callbacks hide the one shared progress bar.
 */
package com.zenverio.goms.kmg.activity;

import io.reactivex.functions.Consumer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenverio.android.util.ImageLoader;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.dialog.MessageDialogHelper;
import com.zenverio.goms.appfmk.dialog.ToastHelper;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.util.DisplayUtils;
import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.service.ServiceLoadSingleImage;
import com.zenverio.goms.kmg.model.json.ModelSuiPai;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiImage;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 随拍图片分页查看
 */
public class ActivitySuiPaiPicPage extends BaseActivity implements ViewPager.OnPageChangeListener {

    private TextView content;
    private TextView nameAndTime;
    private ViewPager viewPager;

    /**
     * One dot per image, in page order, built only in onCreate.
     */
    private ImageView[] indicators;
    /**
     * Number of images; onPageSelected wraps the position with it.
     */
    private int pageCount;
    /**
     * The pager adapter's load callbacks find this bar through the activity they were given.
     */
    private ProgressBar progressBar;

    /**
     * Post parsed from the "msg" extra. It stays null when the extras are missing or the JSON
     * parses to nothing, and then onCreate stops before building the pager.
     */
    private ModelSuiPai pai;

    /**
     * The whole post travels as a JSON string, so the receiving screen gets a parsed copy, not the
     * caller's object; position is the page opened first.
     */
    public static Intent newIntent(Context context, int position, ModelSuiPai pai) {
        Intent intent = new Intent(context, ActivitySuiPaiPicPage.class);
        String json = GsonHolder.getGson().toJson(pai);
        intent.putExtra("msg", json);
        intent.putExtra("index", position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any use of it inside that call sees false.
        statusBarTintEnabled = false;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_suipai_viewpage);

        ViewGroup group =  findViewById(R.id.viewGroup);
        viewPager =  findViewById(R.id.viewPager);
        content = findViewById(R.id.content);
        nameAndTime = findViewById(R.id.name_and_time);
        progressBar = findViewById(R.id.progress_bar);

        Bundle extra = getIntent().getExtras();
        int position = 0;
        if (extra != null) {
            String strSuiPai = extra.getString("msg");
            pai = GsonHolder.getGson().fromJson(strSuiPai, ModelSuiPai.class);
            position = extra.getInt("index", 0);
        }

        // Without a post there is nothing to show, and the screen stays with empty text and no
        // pager adapter.
        if (pai == null) return;

        content.setText(pai.getText());

        String timeStr = "";
        // Creation time wins over upload time. Both are in seconds, so for example 90 becomes
        // 90,000 ms before formatting, and a post with neither time shows only the username.
        if (pai.getCreate_time() > 0) {
            timeStr = DateUtil.formatDate("MM/dd HH:mm", pai.getCreate_time() * 1000);
        } else if (pai.getUpload_time() > 0){
            timeStr = DateUtil.formatDate("MM/dd HH:mm", pai.getUpload_time() * 1000);
        }
        nameAndTime.setText(pai.getUsername() + timeStr);

        // The dot count comes from the same image list that the adapter's getCount reads, so dots
        // and pages stay equal in number.
        pageCount = pai.getImage_data().size();
        indicators = new ImageView[pageCount];

        for (int i = 0; i < indicators.length; i++) {

            ImageView imageView = new ImageView(this);
            int dps = DisplayUtils.dpToPx(this, 5);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(dps, dps));

            indicators[i] = imageView;
            // The first dot starts focused; if the start index is another page, onPageSelected
            // moves the focus there.
            if (i == 0) {
                indicators[i].setBackgroundResource(R.mipmap.page_indicator_focused);
            } else {
                indicators[i].setBackgroundResource(R.mipmap.page_indicator_unfocused);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            group.addView(imageView, layoutParams);
        }

        SamplePagerAdapter adapter = new SamplePagerAdapter(this, pai);
        viewPager.setAdapter(adapter);
        // The listener is registered before setCurrentItem, so jumping to the start index already
        // updates the dots.
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions come from an adapter with pageCount pages, so the modulo keeps them in range,
        // for example position 2 of 3 stays at index 2.
        setImageBackground(position % pageCount);
    }

    /**
     * 设置选中的tip的背景
     */
    private void setImageBackground(int selectItems) {
        // Exactly one dot, the one at selectItems, gets the focused image, and all the others get
        // the unfocused one.
        for (int i = 0; i < indicators.length; i++) {
            if (i == selectItems) {
                indicators[i].setBackgroundResource(R.mipmap.page_indicator_focused);
            } else {
                indicators[i].setBackgroundResource(R.mipmap.page_indicator_unfocused);
            }
        }
    }

    /**
     * Builds one PhotoView page per image of the post. It keeps the activity so it can finish it
     * on a tap, reach the shared progress bar and start the save flow.
     */
    static class SamplePagerAdapter extends PagerAdapter {

        private Activity activity;
        private PhotoViewAttacher.OnViewTapListener photoViewListener;
        private ModelSuiPai pai;

        public SamplePagerAdapter(Activity activity, ModelSuiPai pai) {
            this.activity = activity;
            this.pai = pai;

            // 单击图片关闭页面
            this.photoViewListener = new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    activity.finish();
                }
            };
        }

        @Override
        public int getCount() {
            // A missing post or image list gives zero pages instead of failing.
            return  (pai != null && pai.getImage_data() != null) ? pai.getImage_data().size() : 0;
        }

        /**
         * Creates the page for this position, adds it to the container and returns it; the
         * returned view itself is the page key that isViewFromObject and destroyItem rely on.
         */
        public View createPage(ViewGroup container, int position) {
            final PhotoView photoView = new PhotoView(container.getContext());
            final PhotoViewAttacher attacher = new PhotoViewAttacher(photoView);
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);

            ModelSuiPaiImage image = pai.getImage_data().get(position);
            // The full image is preferred, and the thumbnail URL is used when img is null or
            // empty.
            final String imageUrl = image.getImg() != null && !TextUtils.isEmpty(image.getImg()) ? image.getImg() : image.getThumb();

            attacher.setOnViewTapListener(photoViewListener);
            ImageUtils.loadImageWithListener(activity, photoView, ImageUtils.resolveImageUrl(imageUrl), new ImageLoader.Callback() {
                @Override
                public void onLoadFailed() {
                    // Failure hides the bar too, so it never keeps spinning. With several pages,
                    // the first one to finish or fail hides it for all of them.
                    activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                }

                @Override
                public void onResourceReady(Bitmap resource) {
                    activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                }
            });
            attacher.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    DialogInterface.OnClickListener saveListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Writing to shared storage needs the runtime permission, so the save
                            // service starts only once the permission is granted; a refusal just
                            // shows a toast.
                            new RxPermissions(activity).request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        Intent intent = ServiceLoadSingleImage.createIntent(activity, ImageUtils.resolveImageUrl(imageUrl));
                                        activity.startService(intent);
                                    } else {
                                        ToastHelper toastHelper = new ToastHelper();
                                        toastHelper.show(activity, activity.getString(R.string.no_storage_permission));
                                    }
                                }
                            });
                        }
                    };
                    MessageDialogHelper.getInstance().showMessageDialog(activity, null, activity.getString(R.string.save_image),
                            activity.getString(R.string.confirm), saveListener, null, null, true, true);
                    // Returning true consumes the long press, so no other click handling runs
                    // after the dialog opens.
                    return true;
                }
            });

            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This works because instantiateItem returns the page view itself as the key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view is required, or a destroyed page would stay in the pager's view
            // hierarchy.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }
    }

}
