/*
 * Drives a RecyclerView list that mixes two kinds of rows: posts (ModelSuiPai) with images, likes
 * and comments, and comment rows (ModelSuiPaiComment) that point back to a post. getItemViewType
 * maps each item's class to a type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder routes to bindSuiPaiItem or bindCommentItem, leaving any other type to
 * LoadMoreAdapter. A post row's look depends on its status: sending, failed upload (retry or
 * delete the local copy), or published (like, comment and delete actions). Every network action is
 * signed by RequestSigner, runs on the io scheduler, is observed on the main thread and registered
 * with addObserver. On success it changes the model held in getItems() and notifies the affected
 * position.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.dialog.MessageDialogHelper;
import com.zenverio.goms.appfmk.dialog.ToastHelper;
import com.zenverio.goms.appfmk.base.ResponseSubscriber;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.util.DisplayUtils;
import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivitySuiPaiBase;
import com.zenverio.goms.kmg.activity.ActivitySuiPaiPicPage;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.common.service.ServiceSuiPaiUploadTask;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.database.dao.SuiPaiDao;
import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;
import com.zenverio.goms.kmg.model.json.ModelSuiPai;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiComment;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiCommentResponse;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiImage;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiPraise;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.net.ResultCallback;
import com.zenverio.goms.kmg.util.AppUtil;
import com.zenverio.goms.kmg.util.CommentTextUtils;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.view.custom.FullGridView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Relies on LoadMoreAdapter for getItems(), context, inflater, addObserver and a fallback view
 * type. Whole-row clicks are handed to its onClick.
 */
public class SuiPaiAdapter extends LoadMoreAdapter implements View.OnClickListener {

    /**
     * The same Activity passed to super; used for the cancelable request dialogs and handed to
     * each nested SuiPaiCommentAdapter.
     */
    private Activity activity;
    /**
     * Filled lazily by getScreenWidth; 0 means it has not been measured yet.
     */
    private int screenWidth;
    /**
     * Read at view creation and at bind time. 1 or 2 makes post rows clickable. 2 hides the
     * like-name strip and attaches no comment-layout handler. 3 lists every liker instead of at
     * most 15. Starts at 0.
     */
    private int viewMode;

    /**
     * Used as a case label in onBindViewHolder, which works only because it is final with a
     * constant initializer. Changing either breaks the switch.
     */
    public final int defaultViewType = 0;

    public SuiPaiAdapter(Activity a) {
        super(a);
        this.activity = a;
    }

    /**
     * onCreateViewHolder reads this when a row is created, so rows created before a change keep
     * their old click setting until they are recreated.
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * Posts a comment on a post or a reply. On a non-null response it gives the callback the sent
     * text and the new comment id, hides the keyboard and the input layout, and shows a success
     * toast. inputLayout and inputEditText must be non-null.
     */
    public void sendComment(long id, long contentID, String text, View inputLayout, View inputEditText, final ResultCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", AppPreferences.getInstance().getUserIdKey());
        map.put("pid", String.valueOf(id));
        map.put("text_id", String.valueOf(contentID));
        map.put("comment", text);
        // Requests run on io and results arrive on the main thread, because onData touches views.
        Disposable disposable = RequestSigner.request(ApiUrls.getCommentSuiPaiUrl(), map, null, ModelSuiPaiCommentResponse.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResponseSubscriber<ModelHttpResponse>(context, true){
                    @Override
                    protected void onFinish() {
                    }

                    @Override
                    public void onData(Object object) {
                        // A null object only dismisses the loading dialog and leaves the input
                        // open.
                        if (object != null){
                            if (callback != null) {
                                // The object is a ModelSuiPaiCommentResponse because that class is
                                // passed to request. replyComment's callback casts the id to
                                // Integer, so getId must yield an int.
                                callback.onResult(text, ((ModelSuiPaiCommentResponse)object).getId());
                            }
                            if (context instanceof Activity) {
                                GeneralUtils.hideKeyboard((Activity) context, inputEditText);
                            }
                            inputLayout.setVisibility(View.GONE);
                            Toast.makeText(context, context.getResources().getString(R.string.send_succeed), Toast.LENGTH_LONG).show();
                        }
                        // The dialog is dismissed here rather than in onFinish, which is empty for
                        // this request.
                        LoadingDialog.getInstance().dismiss();
                    }
                });
        // The subscription is registered before the dialog opens, so the dialog can be bound to a
        // disposable the adapter already tracks.
        addObserver(disposable);
        AppUtil.showCancelableDialog(activity, disposable);
    }

    /**
     * Binds a post row. The position is stored as the view tag at bind time. A null item returns
     * before any view is set, so a recycled row keeps its previous content.
     */
    protected void bindSuiPaiItem(final SuiPaiViewHolder holder, int position) {
        holder.itemView.setTag(position);
        final ModelSuiPai item = (ModelSuiPai) getItems().get(position);
        if (item == null) return;
        bindSuiPaiContent(holder, item, position);
        // status 1: sending, 2: send failed; neither has praises or comments yet
        if (item.getStatus() != 1 && item.getStatus() != 2) {
            bindPraiseList(holder, item, position);
        }
        // Only the last row hides its divider. With 5 items, position 4 hides it and positions 0
        // to 3 show it.
        if (position == getItems().size() -1)
            holder.divider.setVisibility(View.GONE);
        else
            holder.divider.setVisibility(View.VISIBLE);
    }

    /**
     * Fills header, text, status-specific controls and images for one post. Every branch sets the
     * visibility of each view it owns, because holders are recycled between posts with different
     * statuses.
     */
    protected void bindSuiPaiContent(final SuiPaiViewHolder holder, final ModelSuiPai item, final int position){
        ImageUtils.loadUserHintImage(context, holder.avatar, item.getUserphoto());
        holder.userName.setText(GeneralUtils.getValueOrNoData(item.getUsername()));
        if(!TextUtils.isEmpty(item.getAirport_iata())){
            holder.iata.setVisibility(View.VISIBLE);
            AppUtil.setDirectionColor(context, holder.iata, item.getAirport_iata());
            holder.iata.setText(item.getAirport_iata());
        }else{
            // INVISIBLE rather than GONE keeps the code's space, so the surrounding layout does
            // not shift between rows with and without a code.
            holder.iata.setVisibility(View.INVISIBLE);
        }
        // create_time is in seconds. Multiplying by 1000L forces long arithmetic, because a
        // seconds value near 1.7e9 times 1000 exceeds the int range.
        holder.time.setText(DateUtil.formatRelativeTime(context, item.getCreate_time()* 1000L));
        if (!TextUtils.isEmpty(item.getText())) {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(item.getText());
        } else {
            holder.content.setVisibility(View.GONE);
        }
        // While sending, only the sending label shows; every action and list view is hidden.
        if (item.getStatus() == 1) {
            holder.praiseAndCommentLayout.setVisibility(View.GONE);
            holder.sendingText.setVisibility(View.VISIBLE);
            holder.praiseNameLayout.setVisibility(View.GONE);
            holder.commentList.setVisibility(View.GONE);
            holder.sendFailureLayout.setVisibility(View.GONE);
            holder.commentButton.setVisibility(View.GONE);
        } else if (item.getStatus() == 2) {
            holder.praiseAndCommentLayout.setVisibility(View.GONE);
            holder.sendingText.setVisibility(View.GONE);
            holder.commentButton.setVisibility(View.GONE);
            holder.praiseNameLayout.setVisibility(View.GONE);
            holder.commentList.setVisibility(View.GONE);
            holder.sendFailureLayout.setVisibility(View.VISIBLE);
            // Listeners are set on each bind, so they always capture the item currently shown in
            // this holder.
            holder.retryUploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry runs only after WRITE_EXTERNAL_STORAGE is granted; a denial shows a
                    // toast and leaves the row failed. context must be an Activity for this cast.
                    new RxPermissions((Activity) context).request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                // The upload service is started with the post's local database id
                                // and the application context. Setting status 2 to 1 and rebinding
                                // switches the row to sending right away.
                                Intent intent = ServiceSuiPaiUploadTask.createIntent(GOMSApplication.appContext, item.getDatabase_id());
                                GOMSApplication.appContext.startService(intent);
                                item.setStatus(1);
                                // getAdapterPosition is read at click time because the bind-time
                                // position may have shifted since.
                                notifyItemChanged(holder.getAdapterPosition());
                            } else {
                                new ToastHelper().show(context, context.getString(R.string.no_storage_permission));
                            }
                        }
                    });
                }
            });
            holder.deleteLocalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The local record is deleted first, and the row is removed only if
                            // that succeeds. Both getAdapterPosition calls return the same index,
                            // because the adapter is not told of the removal until
                            // notifyItemRemoved.
                            if (SuiPaiDao.deleteByDatabaseId(item.getDatabase_id())) {
                                getItems().remove(holder.getAdapterPosition());
                                notifyItemRemoved(holder.getAdapterPosition());
                            } else
                                Toast.makeText(context, context.getResources().getString(R.string.delete_failure), Toast.LENGTH_SHORT).show();
                        }
                    };
                    // Confirmation dialog with no title and no cancel action; only confirm runs
                    // the deletion.
                    MessageDialogHelper.getInstance().showMessageDialog(context, null, context.getResources().getString(R.string.delete_sui_pai), context.getResources().getString(R.string.confirm), listener, context.getResources().getString(R.string.cancel), null);
                }
            });
        } else {
            holder.commentList.setVisibility(View.VISIBLE);
            holder.praiseAndCommentLayout.setVisibility(View.VISIBLE);
            holder.sendingText.setVisibility(View.GONE);
            holder.sendFailureLayout.setVisibility(View.GONE);
            holder.commentButton.setVisibility(View.VISIBLE);

            // A count of 0 shows empty text instead of "0", for both likes and comments.
            String likeNum = item.getLike_num() > 0 ? String.valueOf(item.getLike_num()) : "";
            holder.praiseNum.setText(likeNum);
            String commentNum = item.getComments_num() > 0 ? String.valueOf(item.getComments_num()) : "";
            holder.commentNum.setText(commentNum);
            // i_like 1 shows the selected icon; any other value shows the normal one.
            holder.praiseIcon.setBackgroundResource(item.getI_like() ==1? R.mipmap.icon_praise_selected: R.mipmap.icon_praise_normal);
            holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleLike(holder, item, holder.getAdapterPosition());
                }
            });
            // In mode 2 no handler is attached to commentLayout here, so taps there do nothing
            // new.
            if (viewMode == 2)
                holder.praiseNameLayout.setVisibility(View.GONE);
            else {
                holder.commentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.praiseNameLayout.setVisibility(View.VISIBLE);
                        // pid 0 marks a comment on the post itself; the post id is passed as the
                        // comment target, with no reply name.
                        replyComment(item, 0, item.getId(), holder.getAdapterPosition(), null);
                    }
                });
            }

            // Only the logged-in user's own posts get a delete button.
            if (item.getUid() != AppPreferences.getInstance().getLoginModel().getUid())
                holder.deleteButton.setVisibility(View.GONE);
            else {
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDeleteSuiPai(item.getId(), holder.getAdapterPosition());
                    }
                });
            }

        }
        // For one image, a single view is sized to two thirds of the screen width and the
        // thumbnail is preferred over the full image. Several images use a grid with a new adapter
        // on each bind. A null or empty list hides both views.
        final List<ModelSuiPaiImage> images = item.getImage_data();
        if (images != null && images.size() > 0) {
            int size = images.size();
            if (size == 1) {
                holder.gridView.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                // Height is two thirds of the screen width, so a 1080-pixel-wide screen gives a
                // 720-pixel image.
                holder.image.getLayoutParams().height = getScreenWidth() * 2 / 3;
                String imgUrl = TextUtils.isEmpty(images.get(0).getThumb()) ? images.get(0).getImg() : images.get(0).getThumb();
                ImageUtils.loadImageWithPlaceholder(context, holder.image, ImageUtils.resolveImageUrl(imgUrl));
                bindPicClick(holder.image, null, item);
            } else if (size > 1) {
                holder.gridView.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
                // The grid gets a fresh SuiPaiImageAdapter filled with this post's images, so no
                // images from a recycled row remain.
                SuiPaiImageAdapter adapter = new SuiPaiImageAdapter(context);
                holder.gridView.setAdapter(adapter);
                adapter.appendToList(images);
                bindPicClick(null, holder.gridView, item);
            }
        } else {
            holder.gridView.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
        }
    }

    /**
     * Shows up to 15 liker names (all of them in mode 3) and rebuilds the nested comment list.
     * With 20 likers, 15 appear by default and 20 in mode 3. An empty or null like list hides the
     * strip.
     */
    protected void bindPraiseList(final SuiPaiViewHolder holder, final ModelSuiPai item, int position){
        if(item.getLike_list() != null && item.getLike_list().size() > 0){
            holder.praiseNameLayout.setVisibility(View.VISIBLE);
            int max = 15;
            if (viewMode == 3) max = item.getLike_list().size();
            holder.praiseNames.setText(CommentTextUtils.buildPraiseText(item.getLike_list(), max));
        }else {
            holder.praiseNameLayout.setVisibility(View.GONE);
        }

        // A new adapter is created per bind and given this adapter, so the nested list can call
        // back into it.
        SuiPaiCommentAdapter adapter = new SuiPaiCommentAdapter(activity, viewMode, item, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        // Nested scrolling is off so the comment list scrolls as part of the outer list instead of
        // on its own.
        holder.commentList.setNestedScrollingEnabled(false);
        holder.commentList.setHasFixedSize(true);
        holder.commentList.setLayoutManager(mLayoutManager);
        holder.commentList.setAdapter(adapter);
        adapter.addItems(item.getComment_list());

        // The comment button opens the same top-level comment input as the comment count does.
        holder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyComment(item, 0, item.getId(), holder.getAdapterPosition(), null);
            }
        });
    }

    /**
     * Sends the same request for like and unlike; the local state flips according to the current
     * i_like once the server returns code 0. Liking sets i_like 0 to 1, adds 1 to like_num and
     * appends a praise built from the login model. Unliking reverses this and removes the user's
     * own entry. Any other code leaves the model unchanged.
     */
    private void toggleLike(final SuiPaiViewHolder holder, final ModelSuiPai item, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", AppPreferences.getInstance().getUserIdKey());
        map.put("text_id", String.valueOf(item.getId()));
        Disposable disposable = RequestSigner.request(ApiUrls.getPraiseSuiPaiUrl(), map ,null, ModelHttpResponseMsg.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResponseSubscriber<ModelHttpResponse>(context, true) {
                    @Override
                    protected void onFinish() {
                        // Success is judged in onFinish from code, since this response carries no
                        // data that onData uses.
                        if (code == 0) {
                            if (item.getI_like() == 0) {
                                item.setI_like(1);
                                item.setLike_num(item.getLike_num() + 1);
                                holder.praiseIcon.setBackgroundResource(R.mipmap.icon_praise_selected);
                                ModelSuiPaiPraise praise = new ModelSuiPaiPraise();
                                praise.setUid(AppPreferences.getInstance().getLoginModel().getUid());
                                praise.setAirport_iata(AppPreferences.getInstance().getAirportIata());
                                // Stored in seconds, matching the server's timestamps, which are
                                // multiplied by 1000 when shown.
                                praise.setUpdate_time(System.currentTimeMillis()/1000L);
                                praise.setUsername(AppPreferences.getInstance().getLoginModel().getTruename());
                                praise.setUserphoto(AppPreferences.getInstance().getLoginModel().getHeadImage());
                                item.getLike_list().add(praise);
                            } else {
                                item.setI_like(0);
                                item.setLike_num(item.getLike_num() - 1);
                                holder.praiseIcon.setBackgroundResource(R.mipmap.icon_praise_normal);
                                // Only the first praise with the user's uid is removed. The break
                                // right after remove stops the for-each iterator from throwing
                                // ConcurrentModificationException.
                                if (item.getLike_list().size() > 0) {
                                    for (ModelSuiPaiPraise praise: item.getLike_list()) {
                                        if (praise.getUid() == AppPreferences.getInstance().getLoginModel().getUid()) {
                                            item.getLike_list().remove(praise);
                                            break;
                                        }
                                    }
                                }
                            }

                            // Rebinding the row redraws counts, icon and names from the changed
                            // model. The position is the one captured on click.
                            notifyItemChanged(position);
                        }
                        LoadingDialog.getInstance().dismiss();
                    }

                    @Override
                    public void onData(Object object) {
                    }
                });
        addObserver(disposable);
        AppUtil.showCancelableDialog(activity, disposable);
    }

    /**
     * Deletes a published post on the server. On code 0 it removes the row at the position
     * captured when the confirm dialog was shown.
     */
    private void deleteSuiPai(long id, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", AppPreferences.getInstance().getUserIdKey());
        map.put("text_id", String.valueOf(id));

        Disposable disposable = RequestSigner.request(ApiUrls.getDeleteSuiPaiUrl(), map, null, ModelHttpResponseMsg.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResponseSubscriber<ModelHttpResponse>(context, true){
                    @Override
                    protected void onFinish() {
                        if (code == 0) {
                            Toast.makeText(context, context.getResources().getString(R.string.delete_success), Toast.LENGTH_LONG).show();
                            getItems().remove(position);
                            notifyItemRemoved(position);
                        }
                        LoadingDialog.getInstance().dismiss();
                    }

                    @Override
                    public void onData(Object object) {
                    }
                });
        addObserver(disposable);
        AppUtil.showCancelableDialog(activity, disposable);
    }

    /**
     * Opens the comment input of an ActivitySuiPaiBase; from any other context it does nothing.
     * When the activity reports the sent text and the new id, the comment is added to the post
     * locally without reloading the list.
     */
    public void replyComment(final ModelSuiPai suiPai, final long pid, final long commentID, final int position, final String replyName) {
        if(context instanceof ActivitySuiPaiBase) {
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(Object param, Object object) {
                    String text = (String) param;
                    // The id arrives boxed and must be an Integer, as sendComment passes the
                    // response's getId.
                    int id = (Integer) object;
                    appendComment(suiPai, pid, commentID, position, text, id, replyName);

                }
            };
            ((ActivitySuiPaiBase) context).showCommentInput(pid, commentID, position, replyName, callback);
        }
    }

    /**
     * Opens the same input for replying to a comment row, with the comment's author as pid and
     * reply name. Its callback leaves the list unchanged.
     */
    public void sendReply(final ModelSuiPaiComment suiPai, final long pid, final long commentID, final int position, final String replyName) {
        if(context instanceof ActivitySuiPaiBase) {
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(Object param, Object object) {
                }
            };
            ((ActivitySuiPaiBase) context).showCommentInput(pid, commentID, position, replyName, callback);
        }
    }

    /**
     * The width is measured once and then cached. A real screen width is never 0, which is why 0
     * can mean "not measured".
     */
    private int getScreenWidth() {
        if (screenWidth == 0) {
            screenWidth = DisplayUtils.getScreenWidth(context);
        }
        return screenWidth;
    }

    /**
     * Builds the new comment from the logged-in user's profile and the id returned by the server.
     * text_id is the target id, p_uid is the replied-to user (0 for a top-level comment) and
     * p_username is the reply name. comments_num goes up by one, for example from 3 to 4.
     */
    private void appendComment(ModelSuiPai suiPai, long pid, long commentID, int position, String comment, int id, String replyName) {

        ModelSuiPaiComment commentModel = new ModelSuiPaiComment();
        commentModel.setUid(AppPreferences.getInstance().getLoginModel().getUid());
        commentModel.setUserphoto(AppPreferences.getInstance().getLoginModel().getHeadImage());
        commentModel.setUsername(AppPreferences.getInstance().getLoginModel().getTruename());
        commentModel.setComment(comment);
        commentModel.setCreate_time(System.currentTimeMillis()/1000L);
        commentModel.setId(id);
        commentModel.setText_id(commentID);
        commentModel.setP_uid(pid);
        commentModel.setP_username(replyName);
        // the comment list is null when the post came without one (see ModelSuiPai)
        if (suiPai.getComment_list() == null) suiPai.setComment_list(new ArrayList<ModelSuiPaiComment>());
        suiPai.getComment_list().add(commentModel);
        suiPai.setComments_num(suiPai.getComments_num() + 1);
        // -9527 marks a call without a known item position, so the whole list is refreshed
        if (position != -9527) {
            notifyItemChanged(position);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Asks for confirmation before deleteSuiPai; cancel does nothing.
     */
    private void confirmDeleteSuiPai(final long id, final int position) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteSuiPai(id, position);
            }
        };
        MessageDialogHelper.getInstance().showMessageDialog(context, null, context.getResources().getString(R.string.delete_sui_pai), context.getResources().getString(R.string.confirm), listener, context.getResources().getString(R.string.cancel), null);
    }

    /**
     * Exactly one of image or gridView is expected to be non-null. A single image opens the
     * picture page at index 0; a grid opens it at the tapped cell's index.
     */
    private void bindPicClick(final ImageView image, final GridView gridView, final ModelSuiPai item){
        if(image != null){
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(ActivitySuiPaiPicPage.newIntent(context, 0, item));
                }
            });
        }else if(gridView != null){
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    context.startActivity(ActivitySuiPaiPicPage.newIntent(context, position, item));
                }
            });
        }
    }

    /**
     * Comments map to 4 and posts to 0. Null items and other classes fall back to the base type,
     * which onBindViewHolder does not handle here.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getItems().get(position);
        if (item != null){
            if (item instanceof ModelSuiPaiComment) {
                return 4;
            } else if (item instanceof ModelSuiPai) {
                return defaultViewType;
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * Looks up every view of item_suipai_center once, so binding does no findViewById calls.
     */
    static class SuiPaiViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        CircleImageView avatar;
        TextView userName, iata, content, time;
        FullGridView gridView;
        ImageView image;
        TextView sendingText;
        LinearLayout sendFailureLayout;
        TextView retryUploadButton, deleteLocalButton;
        LinearLayout praiseAndCommentLayout;

        LinearLayout praiseLayout;
        ImageView praiseIcon;
        TextView praiseNum;
        LinearLayout commentLayout;
        ImageView commentIcon;
        TextView commentNum;

        TextView deleteButton;

        FrameLayout praiseNameLayout;
        TextView praiseNames;
        RecyclerView commentList;
        TextView commentButton;
        View divider;

        SuiPaiViewHolder(View view) {
            super(view);
            layout = (RelativeLayout) view.findViewById(R.id.layout_suipai_center);
            avatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
            userName = (TextView) view.findViewById(R.id.tv_user_name);
            iata = (TextView) view.findViewById(R.id.tv_iata);
            content = (TextView) view.findViewById(R.id.tv_content);
            time = (TextView) view.findViewById(R.id.tv_time);
            gridView = (FullGridView) view.findViewById(R.id.grid_view_image);
            image = (ImageView) view.findViewById(R.id.iv_image);
            praiseAndCommentLayout = (LinearLayout) view.findViewById(R.id.layout_praise_and_comment);

            praiseLayout = (LinearLayout) view.findViewById(R.id.layout_praise);
            commentLayout = (LinearLayout) view.findViewById(R.id.layout_comment);
            praiseIcon = (ImageView) view.findViewById(R.id.iv_praise);
            praiseNum = (TextView) view.findViewById(R.id.tv_praise_num);
            commentIcon = (ImageView) view.findViewById(R.id.iv_comment);
            commentNum = (TextView) view.findViewById(R.id.tv_comment_num);
            deleteButton = (TextView) view.findViewById(R.id.tv_delete);

            praiseNameLayout = (FrameLayout) view.findViewById(R.id.layout_praise_name);
            praiseNames = (TextView) view.findViewById(R.id.tv_praise_name);
            commentList = (RecyclerView) view.findViewById(R.id.recycler_view_comment);
            commentButton = (TextView) view.findViewById(R.id.tv_comment);
            sendingText = (TextView) view.findViewById(R.id.tv_sending);
            sendFailureLayout = (LinearLayout) view.findViewById(R.id.layout_status_send_failure);
            retryUploadButton = (TextView) view.findViewById(R.id.tv_retry_upload);
            deleteLocalButton = (TextView) view.findViewById(R.id.tv_delete_local_sui_pai);

            divider = view.findViewById(R.id.line_horizontal);
        }
    }

    /**
     * Views of item_suipai_about_me: the comment or like plus a preview of the post it refers to.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView userName, iata, content, time;
        ImageView image;

        TextView commentText;
        TextView commentNum;
        TextView replyButton;
        TextView senderName;
        TextView praiseYouText;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            userName = (TextView) itemView.findViewById(R.id.tv_user_name);
            iata = (TextView) itemView.findViewById(R.id.tv_iata);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            commentText = (TextView) itemView.findViewById(R.id.tv_comment);
            commentNum = (TextView) itemView.findViewById(R.id.tv_comment_num);
            replyButton = (TextView) itemView.findViewById(R.id.tv_reply);
            senderName = (TextView) itemView.findViewById(R.id.tv_user_name_sender);
            praiseYouText = (TextView) itemView.findViewById(R.id.tv_praise_you);
        }
    }

    /**
     * Binds a comment row. Unlike bindSuiPaiItem there is no null check, so the item at this
     * position must be a non-null ModelSuiPaiComment.
     */
    private void bindCommentItem(final CommentViewHolder holder, int position) {
        holder.itemView.setTag(position);
        final ModelSuiPaiComment item = (ModelSuiPaiComment) getItems().get(position);
        ImageUtils.loadUserHintImage(context, holder.avatar, item.getUserphoto());
        holder.userName.setText(GeneralUtils.getValueOrNoData(item.getUsername()));
        if(!TextUtils.isEmpty(item.getAirport_iata())){
            holder.iata.setVisibility(View.VISIBLE);
            AppUtil.setDirectionColor(context, holder.iata, item.getAirport_iata());
            holder.iata.setText(item.getAirport_iata());
        }else{
            holder.iata.setVisibility(View.INVISIBLE);
        }
        // update_time is preferred over create_time. If both are 0, the time text is not set and
        // keeps whatever a recycled row showed.
        if (item.getUpdate_time() > 0) {
            holder.time.setText(DateUtil.formatDate("yyyy-MM-dd HH:mm", item.getUpdate_time() * 1000L));
        } else if(item.getCreate_time() > 0){
            holder.time.setText(DateUtil.formatDate("yyyy-MM-dd HH:mm", item.getCreate_time() * 1000L));
        }
        // Another user's entry shows its comment text and a reply button; an empty comment shows
        // praiseYouText instead. The user's own entries show only praiseYouText.
        if (item.getUid() != AppPreferences.getInstance().getLoginModel().getUid()) {
            holder.commentText.setVisibility(View.VISIBLE);
            holder.replyButton.setVisibility(View.VISIBLE);
            holder.praiseYouText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getComment())) {
                holder.commentText.setVisibility(View.VISIBLE);
                holder.praiseYouText.setVisibility(View.GONE);
                holder.commentText.setText(item.getComment());
            } else{
                holder.commentText.setVisibility(View.GONE);
                holder.praiseYouText.setVisibility(View.VISIBLE);
            }
            holder.replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The author's uid and name become the reply target, and text_id becomes the
                    // comment target.
                    sendReply(item, item.getUid(), item.getText_id(), holder.getAdapterPosition(), item.getUsername());
                }
            });
        } else {
            holder.commentText.setVisibility(View.GONE);
            holder.replyButton.setVisibility(View.GONE);
            holder.praiseYouText.setVisibility(View.VISIBLE);
        }

        // The post preview uses the first image's thumbnail, or null when the post has no images.
        // If the post itself is null, the preview views are left as they are.
        ModelSuiPai pai = item.getModelSuiPai();
        if(pai != null){
            if(pai.getImage_data() != null && pai.getImage_data().size() > 0){
                ImageUtils.loadUserHintImage(context, holder.image, pai.getImage_data().get(0).getThumb());
            } else {
                ImageUtils.loadUserHintImage(context, holder.image, null);
            }
            holder.senderName.setText(GeneralUtils.getValueOrNoData(pai.getUsername()));
            holder.content.setText(GeneralUtils.nullToEmpty(pai.getText()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // super runs first so the base class can bind its own rows before this class dispatches on
        // the holder's view type.
        super.onBindViewHolder(holder, position);
        int type = holder.getItemViewType();
        switch (type) {
            case defaultViewType:
                bindSuiPaiItem((SuiPaiViewHolder) holder, position);
                break;
            case 4:
                bindCommentItem((CommentViewHolder) holder, position);
                break;
            default:
                break;
        }
    }

    /**
     * Row clicks are passed straight to the base class.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == defaultViewType) {
            View view = inflater.inflate(R.layout.item_suipai_center, parent, false);
            // Post rows get the row click listener only in modes 1 and 2; comment rows always get
            // it.
            if (viewMode == 1 || viewMode == 2)
                view.setOnClickListener(this);
            return new SuiPaiViewHolder(view);
        } else if (viewType == 4) {
            View view = inflater.inflate(R.layout.item_suipai_about_me, parent, false);
            view.setOnClickListener(this);
            return new CommentViewHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }
}
