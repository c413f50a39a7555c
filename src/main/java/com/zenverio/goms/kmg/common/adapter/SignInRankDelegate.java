/*
 * Binds ModelRankSignInItem entries as sign-in ranking rows. Each row shows a rank number, an
 * avatar, the name followed by the airport code, the department and the sign-in count. The rank
 * comes from the row's layout position, not from the item, so the order of the list defines the
 * ranking. Rows are created once through createHolder and then rebound through bindItem as they
 * scroll.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelRankSignInItem;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;

/**
 * @Description: 签到排行
 */

public class SignInRankDelegate extends me.drakeet.multitype.ItemViewBinder {


    /**
     * Looks up the six child views once per inflated row, so binding reuses them. signInUnitText
     * is found here but is not changed by bindItem.
     */
    static class SignInRankViewHolder extends RecyclerView.ViewHolder {
        public TextView rankText, nameText, departmentText, signInCountText, signInUnitText;
        public CircleImageView avatarImage;

        SignInRankViewHolder(View view) {
            super(view);
            rankText = view.findViewById(R.id.tv_rank_num);
            avatarImage = view.findViewById(R.id.iv_photo);
            nameText = view.findViewById(R.id.tv_name);
            departmentText = view.findViewById(R.id.tv_department);
            signInCountText = view.findViewById(R.id.tv_sign_in_count);
            signInUnitText = view.findViewById(R.id.tv_sign_in_unit);
        }
    }

    protected SignInRankDelegate.SignInRankViewHolder createHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View itemView = layoutInflater.inflate(R.layout.item_sign_in_rank, parent, false);
        return new SignInRankViewHolder(itemView);
    }

    protected void bindItem(SignInRankViewHolder holder, ModelRankSignInItem item) {

        // The number is the layout position as is, so the row at position 0 shows "0" and the row
        // at position 3 shows "3". getStatusColor receives the same position, so the colour
        // follows the row's place in the list.
        holder.rankText.setText(String.valueOf(holder.getLayoutPosition()));
        holder.rankText.setTextColor(ViewHelper.getStatusColor(holder.getLayoutPosition()));
        ImageUtils.loadUserHintImage(holder.avatarImage.getContext(), holder.avatarImage, item.getImage());
        String postfix = GeneralUtils.nullToEmpty(item.getAirport_iata());
        // The name and the code are joined by a single space.
        holder.nameText.setText(GeneralUtils.getValueOrNoData(item.getTruename()) + " " + postfix);
        holder.departmentText.setText(GeneralUtils.nullToEmpty(item.getDepartment_name()));
        // Visibility is forced to VISIBLE on every bind, whatever value the layout or an earlier
        // bind left.
        holder.signInCountText.setVisibility(View.VISIBLE);
        holder.signInCountText.setText(String.valueOf(item.getCount()));
    }

    // Untyped binder callbacks forwarding to the typed ones above.
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((SignInRankViewHolder) holder, (ModelRankSignInItem) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        return createHolder(layoutInflater, parent);
    }
}
