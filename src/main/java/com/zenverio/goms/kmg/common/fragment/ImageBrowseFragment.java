/*
 * Shows one image full screen in a zoomable PhotoView, loading the original-size URL carried in
 * the fragment arguments. newInstance turns the model into JSON with the shared Gson and stores it
 * in the arguments bundle. onViewCreated parses that JSON back, starts the load and hides the
 * progress bar once the load ends, whether it succeeds or fails. A tap on the photo finishes the
 * host activity.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zenverio.android.util.ImageLoader;
import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ImageBrowseModel;
import com.zenverio.goms.kmg.util.GsonHolder;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageBrowseFragment extends BaseFragment {

    /**
     * Use this factory so that the arguments hold the model as a JSON string under "key_json",
     * which onViewCreated reads back. A string fits in a Bundle and is kept with the other
     * arguments when the fragment is re-created. The share name goes under "key_share_name".
     */
    public static ImageBrowseFragment newInstance(ImageBrowseModel model,String shareName) {
        ImageBrowseFragment fragment = new ImageBrowseFragment();
        Bundle args = new Bundle();
        args.putString("key_json", GsonHolder.getGson().toJson(model));
        args.putString("key_share_name",shareName);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.item_browse_image, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final PhotoView highQualityImageView = (PhotoView) view.findViewById(R.id.imgOriginal);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        String json  = getArguments().getString("key_json");
        // The model is rebuilt from the arguments each time the view is created, so a re-created
        // fragment shows the same image.
        final ImageBrowseModel model = GsonHolder.getGson().fromJson(json, ImageBrowseModel.class);
        // Both callbacks only hide the spinner, so a failed load leaves no error text or retry in
        // this fragment.
        ImageUtils.loadImageWithListener(getContext(),highQualityImageView, model.getMOriginalUrl(), new ImageLoader.Callback() {

            @Override
            public void onResourceReady(Bitmap resource) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed() {
                progressBar.setVisibility(View.GONE);
            }
        });
        // A single tap anywhere on the photo finishes the whole hosting activity, not just this
        // fragment.
        highQualityImageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                getActivity().finish();
            }
        });
    }
}
