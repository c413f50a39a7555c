/*
 * List adapter for a SuiPai post's image grid. Each cell is sized to a third of the screen width
 * minus 20dp and loads the thumbnail URL, or the full image when there is no thumbnail.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenverio.goms.appfmk.util.DisplayUtils;
import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiImage;

public class SuiPaiImageAdapter extends BaseListAdapter {

    /**
     * Computed once in the constructor and reused for every cell.
     */
    private int imageSize;

    public SuiPaiImageAdapter(Context context) {
        super(context);
        // Example: a 1080px wide screen at density 3 gives 1080 - 60 = 1020, so each cell is 340px
        // square.
        imageSize = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context,20);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder;
        if (convertView == null) {
            holder = new ImageHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_suipai_image, parent, false);
            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            // Params are present because the cell is inflated against the parent; the null check
            // only skips resizing when they are missing.
            if (layoutParams != null) {
                layoutParams.width = layoutParams.height = imageSize/3;
            }
            holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }
        ModelSuiPaiImage item = (ModelSuiPaiImage) getList().get(position);
        // The thumbnail is preferred, and the full image is the fallback when it is empty.
        String url = !TextUtils.isEmpty(item.getThumb()) ? item.getThumb() : item.getImg();
        ImageUtils.loadImageWithPlaceholder(mContext,holder.image, ImageUtils.resolveImageUrl(url));
        return convertView;
    }

    class ImageHolder {
        ImageView image;

    }
}
