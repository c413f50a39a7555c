/*
 * Recycler adapter for the comments of one SuiPai post, in a row style fixed at construction:
 * viewType 1 shows compact comment text, and 3 adds avatar, user name and relative time. Tapping
 * one's own comment opens a delete confirmation, while tapping another user's comment asks the
 * owning SuiPaiAdapter to start a reply; long press on an own comment also confirms deletion.
 * Confirming sends a signed delete request on the io scheduler, and on code 0 the row is removed
 * on the main thread. The request's disposable is registered with the SuiPaiAdapter and tied to a
 * cancelable dialog.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.ResponseSubscriber;
import com.zenverio.goms.appfmk.dialog.MessageDialogHelper;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelSuiPai;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiComment;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.AppUtil;
import com.zenverio.goms.kmg.util.CommentTextUtils;
import com.zenverio.goms.kmg.util.GeneralUtils;

import java.util.HashMap;
import java.util.Map;

public class SuiPaiCommentAdapter extends LoadMoreAdapter {

    /**
     * -1 leaves view types to the base adapter. A positive value forces every row to that type,
     * and only 1 and 3 have their own holders and binding.
     */
    private int viewType = -1;
    private SuiPaiAdapter suiPaiAdapter;
    private ModelSuiPai suiPai;
    /**
     * Kept as an Activity for the cancelable dialog shown during deletion.
     */
    private Activity activity;

    /**
     * Private, so every instance gets a view type, post and parent adapter through the public
     * constructor.
     */
    private SuiPaiCommentAdapter(Activity ctx) {
        super(ctx);
        this.activity = ctx;
    }

    public SuiPaiCommentAdapter(Activity ctx, int viewType, ModelSuiPai data, SuiPaiAdapter suiPaiAdapter) {
        this(ctx);
        this.viewType = viewType;
        this.suiPai = data;
        this.suiPaiAdapter = suiPaiAdapter;
    }

    /**
     * Only comments by the logged-in user get a long-press handler. Other rows clear it, because a
     * recycled view would otherwise keep a handler from an earlier own comment.
     */
    private void bindLongClick(View action, final ModelSuiPaiComment comment, final int position) {
        if (comment.getUid() == AppPreferences.getInstance().getLoginModel().getUid()) {
            action.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position is looked up with indexOf when pressed, so it reflects rows
                    // removed since binding.
                    confirmDelete(comment, getItems().indexOf(comment));
                    return true;
                }
            });
        } else {
            action.setOnLongClickListener(null);
        }
    }

    private void bindCommentHolder(final CommentHolder holder, int position) {
        final ModelSuiPaiComment comment = (ModelSuiPaiComment) getItems().get(position);
        holder.content.setText(CommentTextUtils.buildCommentText(comment));
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time for the same reason: earlier removals
                // shift positions after binding.
                handleCommentClick(comment, holder.getAdapterPosition());
            }
        });
        bindLongClick(holder.content, comment, holder.getAdapterPosition());
    }

    private void bindDetailHolder(final DetailCommentHolder holder, final int position) {
        final ModelSuiPaiComment comment = (ModelSuiPaiComment) getItems().get(position);
        // create_time is in seconds and is multiplied by 1000L to give milliseconds for the
        // relative time.
        ImageUtils.loadUserHintImage(context,holder.avatar, comment.getUserphoto());
        holder.userName.setText(GeneralUtils.getValueOrNoData(comment.getUsername()));
        holder.time.setText(DateUtil.formatRelativeTime(context, comment.getCreate_time() * 1000L));
        holder.content.setText(CommentTextUtils.buildReplyText(comment));
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCommentClick(comment, holder.getAdapterPosition());
            }
        });
        bindLongClick(holder.content, comment, holder.getAdapterPosition());
    }

    /**
     * The same uid check as the long press picks between deleting and replying.
     */
    private void handleCommentClick(ModelSuiPaiComment comment, int position) {
        if (comment.getUid() == AppPreferences.getInstance().getLoginModel().getUid()) {
            confirmDelete(comment, position);
        } else {
            // The reply goes through the parent adapter with the post, commenter uid, text_id and
            // commenter name.
            suiPaiAdapter.replyComment(suiPai, comment.getUid(),
                    comment.getText_id(), -9527, comment.getUsername());
        }
    }

    /**
     * Nothing is deleted until the positive button is pressed; cancel has no listener and only
     * closes the dialog.
     */
    private void confirmDelete(final ModelSuiPaiComment comment, final int position) {
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteComment(comment, position);
            }
        };
        MessageDialogHelper.getInstance().showMessageDialog(context, null,
                context.getResources().getString(R.string.delete_sui_pai_comment),
                context.getResources().getString(R.string.confirm), positiveListener,
                context.getResources().getString(R.string.cancel), null);
    }

    /**
     * The request identifies the comment by cid and text_id and the acting user by the stored user
     * id key.
     */
    private void deleteComment(final ModelSuiPaiComment comment, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", String.valueOf(comment.getId()));
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        params.put("text_id", String.valueOf(comment.getText_id()));
        // Work runs on the io scheduler and results are observed on the main thread, so onFinish
        // can change the list and notify the adapter.
        io.reactivex.disposables.Disposable disposable = RequestSigner.request(ApiUrls.getDelCommentUrl(),
                params, null, ModelHttpResponse.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseSubscriber<ModelHttpResponse>(context, true) {

                    @Override
                    protected void onFinish() {
                        // The row is removed from the items and notifyItemRemoved is called for
                        // the same position, which keeps RecyclerView in step with the list.
                        if (code == 0) {
                            getItems().remove(position);
                            notifyItemRemoved(position);
                            Toast.makeText(SuiPaiCommentAdapter.this.context,
                                    SuiPaiCommentAdapter.this.context.getResources()
                                            .getString(R.string.delete_success),
                                    Toast.LENGTH_LONG).show();
                        }
                        // The loading dialog is dismissed whatever the code.
                        LoadingDialog.getInstance().dismiss();
                    }

                    @Override
                    public void onData(Object response) {

                    }

                });
        // The parent adapter holds the disposable, and the cancelable dialog lets the user dispose
        // the request.
        suiPaiAdapter.addObserver(disposable);
        AppUtil.showCancelableDialog(activity, disposable);
    }

    @Override
    public int getItemViewType(int position) {
        // Any positive fixed type wins for every position, so all rows share one layout.
        if (viewType > 0) {
            return viewType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base bind runs first, then the type-specific bind; types other than 1 and 3 get only
        // the base bind.
        super.onBindViewHolder(holder, position);
        if (viewType == 1) {
            bindCommentHolder((CommentHolder) holder, position);
        } else if (viewType == 3) {
            bindDetailHolder((DetailCommentHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 3 get their own layouts; any other type is created by the base adapter.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_suipai_comment, parent, false);
            return new CommentHolder(view);
        }
        if (viewType == 3) {
            View view = inflater.inflate(R.layout.item_suipai_detail_comment, parent, false);
            return new DetailCommentHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }


    /**
     * Compact row: only the comment text, which takes the click and long-press handlers.
     */
    private class CommentHolder extends RecyclerView.ViewHolder {

        private TextView content;

        public CommentHolder(View contentView) {
            super(contentView);
            content = (TextView) contentView.findViewById(R.id.tv_comment);
        }

    }

    /**
     * Detail row: avatar, user name, relative time and reply text, with handlers on the text.
     */
    private class DetailCommentHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatar;
        private TextView userName;
        private TextView time;
        private TextView content;

        public DetailCommentHolder(View contentView) {
            super(contentView);
            avatar = contentView.findViewById(R.id.iv_avatar);
            userName = contentView.findViewById(R.id.tv_user_name);
            time = contentView.findViewById(R.id.tv_time);
            content = contentView.findViewById(R.id.tv_comment);

        }
    }

}
