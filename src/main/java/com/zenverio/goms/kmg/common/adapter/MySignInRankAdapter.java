/*
 * Shows one sign-in ranking entry as a row in a MultiType RecyclerView list. The layout is
 * inflated once per holder, and the holder caches the five child views it needs. onBindViewHolder
 * then fills them from a ModelRankMySignIn: the joined name and department, the avatar, the rank
 * text, the rank title and the sign-in count.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelRankMySignIn;
import com.zenverio.goms.kmg.util.GeneralUtils;

import me.drakeet.multitype.ItemViewBinder;

public class MySignInRankAdapter extends ItemViewBinder<ModelRankMySignIn, MySignInRankAdapter.MySignInRankHolder> {

    /**
     * Holds the row's child views, looked up once when the holder is built so that rebinding a
     * recycled row is cheap.
     */
    static class MySignInRankHolder extends RecyclerView.ViewHolder {

        public TextView nameAndDepartment;

        public CircleImageView photo;

        public TextView rank;

        public TextView rankTitle;

        public TextView signInCount;

        MySignInRankHolder(View itemView) {
            super(itemView);
            nameAndDepartment = itemView.findViewById(R.id.tv_name_and_department);
            photo = itemView.findViewById(R.id.iv_photo);
            rank = itemView.findViewById(R.id.tv_rank);
            rankTitle = itemView.findViewById(R.id.tv_rank_title);
            signInCount = itemView.findViewById(R.id.tv_sign_in_count);
        }

    }

    @Override
    protected MySignInRankHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {

        View root = inflater.inflate(R.layout.item_my_sign_in_rank_info, parent, false);

        return new MySignInRankHolder(root);
    }

    @Override
    protected void onBindViewHolder(MySignInRankHolder holder, ModelRankMySignIn model) {

        // The context is taken from the photo view and serves both the image loader and the rank
        // string.
        final Context context = holder.photo.getContext();

        // Name and department each go through nullToEmpty and are then joined by two spaces.
        holder.nameAndDepartment.setText(GeneralUtils.nullToEmpty(model.getTruename())
                + "  "
                + GeneralUtils.nullToEmpty(model.getDepartment_name()));

        ImageUtils.loadUserHintImage(context, holder.photo, model.getImage());

        // Uses the same sign_in_rank format string as the process ranking row, with the model's
        // rank as its argument.
        holder.rank.setText(context.getString(R.string.sign_in_rank, model.getRank()));
        holder.rankTitle.setText(GeneralUtils.getValueOrNoData(model.getRank_name()));

        holder.signInCount.setText(String.valueOf(model.getCount()));
    }
}
