/*
 * Binds the profile header of a user-center list: avatar, name, phone, today's sign-in status and
 * sign-in rank. It also provides two click paths back into the owning FragmentMine. Tapping the
 * avatar opens a bottom dialog whose options start a camera capture or a storage-permission
 * request through the fragment. Tapping the sign-in area starts ActivitySignIn for a result with
 * request code 100, passing the fragment's sign-in count as JSON. The dialog field is shared
 * state: the avatar click sets it and the photo-pick listener dismisses it.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenverio.goms.appfmk.dialog.TakePictureDialog;
import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivitySignIn;
import com.zenverio.goms.kmg.common.fragment.FragmentMine;
import com.zenverio.goms.kmg.model.json.UserCenterHeaderModel;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.zenverio.goms.kmg.util.StoragePermissionHelper;
import com.zenverio.goms.kmg.util.ViewHelper;

import me.drakeet.multitype.ItemViewBinder;

public class UserCenterHeaderAdapter extends ItemViewBinder {
    /**
     * Owning screen; it supplies the activity for dialogs and intents, the camera file name, the
     * sign-in count, and it receives activity results.
     */
    private FragmentMine fragment;
    /**
     * Holds the most recent dialog opened by an avatar tap; it is null until the first tap.
     */
    private TakePictureDialog dialog;

    public UserCenterHeaderAdapter(FragmentMine fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds the listener for the bottom dialog's options, dispatching on the clicked view's id.
     */
    private View.OnClickListener createPhotoPickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera option passes a fresh file name from the fragment. The album option
                // only asks for storage permission, so any later picking depends on the fragment's
                // permission result.
                switch (v.getId()) {
                    case R.id.take_pic_lin_photo:
                        StoragePermissionHelper.pickImageWithPermission(fragment, fragment.createCameraFileName());
                        break;
                    case R.id.take_pic_lin_photo_album:
                        StoragePermissionHelper.requestStoragePermission(fragment);
                        break;
                    default:
                        break;
                }
                // Runs for every clicked view, including ids outside both cases, so any tap on an
                // option closes the dialog.
                dialog.dismiss();
            }
        };
    }


    protected UserCenterHeaderHolder createHeaderHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_user_center_listview_header, parent, false);
        return new UserCenterHeaderHolder(view);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindHeader((UserCenterHeaderHolder) holder, (UserCenterHeaderModel) item);
    }

    protected void bindHeader(UserCenterHeaderHolder holder, final UserCenterHeaderModel item) {
        // The avatar view's context is reused below for image loading and string lookups.
        final Context context = holder.avatar.getContext();

        ImageUtils.loadUserHintImage(context, holder.avatar, item.getAvatar_url());
        holder.name.setText(GeneralUtils.nullToEmpty(item.getName()));
        holder.phone.setText(GeneralUtils.nullToEmpty(item.getPhone()));

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = ViewHelper.showBottomDialog(fragment.getActivity(), createPhotoPickListener());
            }
        });

        // Non-empty avatar bytes (non-null and length above 0) are loaded over the URL image set
        // at the top of this method. Otherwise the URL is loaded again, but only when it is
        // non-empty.
        if (item.getAvatar_byte() != null && item.getAvatar_byte().length > 0) {
            Glide.with(context).load(item.getAvatar_byte()).into(holder.avatar);
        } else {
            if (!TextUtils.isEmpty(item.getAvatar_url())) {
                ImageUtils.loadUserHintImage(context, holder.avatar, item.getAvatar_url());
            }
        }

        // 是否签到
        String signInText = "";
        // Only the values 1 and 0 map to a label; any other value leaves the status text blank.
        if (item.getIs_sign_in_today() == 1) {
            signInText = context.getString(R.string.had_sign_in);
        } else if (item.getIs_sign_in_today() == 0) {
            signInText = context.getString(R.string.no_sign_in);
        }
        holder.signInStatus.setText(signInText);
        // The rank text is written only when the rank is positive. With 0 or less, the view keeps
        // whatever an earlier bind put there.
        if (item.getSign_in_rank() > 0) {
            holder.signInRank.setText(context.getString(R.string.sign_in_rank, item.getSign_in_rank()));
        }

        holder.signInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // json stays null when the fragment has no sign-in count, so ActivitySignIn
                // receives null in that case.
                String json = null;
                if (fragment.getSignInCount() != null) {
                    json = GsonHolder.getGson().toJson(fragment.getSignInCount());
                }
                Intent intent = ActivitySignIn.newIntent(fragment.getActivity(), json);
                // The fragment's onActivityResult must check request code 100 to recognise this
                // launch's result.
                fragment.startActivityForResult(intent, 100);
            }
        });

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHeaderHolder(inflater, parent);
    }

    /**
     * Caches the header's views once per holder; ids come from view_user_center_listview_header.
     */
    static class UserCenterHeaderHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatar;
        private TextView name;
        private TextView phone;
        private TextView signInStatus;
        private FrameLayout signInLayout;
        private TextView signInRank;

        UserCenterHeaderHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_photo);
            name = itemView.findViewById(R.id.user_name);
            phone = itemView.findViewById(R.id.user_mobile);
            signInLayout = itemView.findViewById(R.id.layout_sign_in);
            signInStatus = itemView.findViewById(R.id.tv_is_sign_in_today);
            signInRank = itemView.findViewById(R.id.tv_sign_in_rank);
        }
    }

}
