/*
 * Full-width popup for rating a trip and leaving a comment, configured by one of three modes. The
 * default mode allows a star rating and a comment of up to maxLength characters. The completed
 * mode shows a completion message with a back button. The evaluated mode shows a read-only earlier
 * score and comment. The constructor inflates the layout, sets the window flags, then runs
 * initViews and bindEvents in that order. Submit hands the comment and rating to the
 * SubmitListener without dismissing, and back posts an event on the default EventBus and
 * dismisses.
 */
package com.zenverio.goms.travel.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenverio.android.util.StringUtil;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.TravelBO;

import de.greenrobot.event.EventBus;

public class RatingPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Values compared with the mode argument in initViews. Any other value behaves like
     * MODE_DEFAULT.
     */
    public static int MODE_DEFAULT = 0;
    public static int MODE_COMPLETED = 1;
    public static int MODE_EVALUATED = 2;
    /**
     * The comment cap enforced by the text watcher and shown as the second number in the counter.
     */
    public int maxLength = 50;
    public int mode;
    ImageView closeButton;
    ImageView clearButton;
    TextView titleView;
    TextView evaluateText;
    RatingBar ratingBar;
    Button submitButton;
    Button backButton;
    ImageView completeImage;
    TextView ratingText;
    EditText commentEdit;
    TextView countText;
    TextView completeText;
    RatingPopupWindow.SubmitListener submitListener;
    /**
     * Latest value from the rating bar's change listener. It stays 0 until the user changes the
     * bar.
     */
    float rating;
    Context context;
    private View contentView;
    private String title;
    /**
     * Parsed with StringUtil.toFloat only in MODE_EVALUATED to preset the bar and its description.
     */
    String scoreText;
    String evaluateContent;

    /**
     * initViews must run before bindEvents, because bindEvents attaches listeners to the views
     * that initViews looks up.
     */
    public RatingPopupWindow(Context context, String title, int mode, String scoreText, String evaluateContent) {
        super(context);
        this.context = context;
        this.title = title;
        this.mode = mode;
        this.evaluateContent = evaluateContent;
        this.scoreText = scoreText;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.didi_layout_my_popuwindow, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Returning true for ACTION_OUTSIDE consumes those events before the popup's own handling
        // sees them. Every other event returns false and is processed normally.
        setTouchInterceptor(
            new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        return true;
                    }
                    return false;
                }
            });
        initViews();
        bindEvents();
    }

    /**
     * The rating is truncated to an int, so 4.5 maps to case 4, the quite-satisfied text. 0 or any
     * value outside 1 to 5 yields an empty string.
     */
    private String getRatingDescription(float rating) {
        String ratingText;
        switch ((int) rating) {
            case 1:
                ratingText = context.getResources().getString(R.string.didi_very_not_satisfied);
                break;
            case 2:
                ratingText = context.getResources().getString(R.string.didi_not_satisfied);
                break;
            case 3:
                ratingText = context.getResources().getString(R.string.didi_general);
                break;
            case 4:
                ratingText = context.getResources().getString(R.string.didi_quite_satisfied);
                break;
            case 5:
                ratingText = context.getResources().getString(R.string.didi_very_satisfied);
                break;
            default:
                ratingText = "";
        }
        return ratingText;
    }

    /**
     * The clear button is wired separately in initCommentWatcher, so only close, submit and back
     * are routed to onClick.
     */
    private void bindEvents() {
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Keeps the description text and the stored rating in step with each bar change.
        ratingBar.setOnRatingBarChangeListener(
            new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    ratingText.setText(getRatingDescription(rating));
                    RatingPopupWindow.this.rating = rating;
                }
            });
    }

    /**
     * MODE_DEFAULT changes no visibility and keeps whatever the layout declares.
     */
    private void initViews() {
        closeButton = (ImageView) contentView.findViewById(R.id.close);
        titleView = (TextView) contentView.findViewById(R.id.text_title);
        ratingBar = (RatingBar) contentView.findViewById(R.id.ratingBarar);
        ratingText = (TextView) contentView.findViewById(R.id.text_ratinbar);
        evaluateText = (TextView) contentView.findViewById(R.id.text_evaluate);
        commentEdit = (EditText) contentView.findViewById(R.id.et_text);
        clearButton = (ImageView) contentView.findViewById(R.id.dialog_edit_clear);
        countText = (TextView) contentView.findViewById(R.id.tv_text_count);
        submitButton = (Button) contentView.findViewById(R.id.submit);
        completeImage = (ImageView) contentView.findViewById(R.id.img_complete);
        completeText = (TextView) contentView.findViewById(R.id.text_complete);
        backButton = (Button) contentView.findViewById(R.id.back_main_fragment);

        titleView.setText(title);
        // Limits the bar to five stars, matching the five cases in getRatingDescription.
        ratingBar.setNumStars(5);
        ratingBar.setMax(5);

        // Swaps the rating and comment controls for the completion image, the completion text and
        // the back button.
        if (mode == MODE_COMPLETED) {
            closeButton.setVisibility(View.GONE);
            ratingBar.setVisibility(View.GONE);
            ratingText.setVisibility(View.GONE);
            commentEdit.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
            completeImage.setVisibility(View.VISIBLE);
            completeText.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            setFocusable(false);
            setOutsideTouchable(false);
        } else if (mode == MODE_EVALUATED) {
            evaluateText.setVisibility(View.VISIBLE);
            commentEdit.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
            ratingBar.setRating(StringUtil.toFloat(scoreText));
            ratingBar.setIsIndicator(true);
            ratingText.setText(getRatingDescription(StringUtil.toFloat(scoreText)));
            evaluateText.setText(evaluateContent);
            setFocusable(false);
            setOutsideTouchable(false);
        }

        // Runs in every mode, so the counter and clear button are set up even when they are
        // hidden.
        initCommentWatcher();
    }

    private void initCommentWatcher() {
        // Initial counter uses the current text length and the cap, for example 0 and 50.
        countText.setText(
                context.getResources().getString(
                        R.string.didi_one_and_one,
                        commentEdit.getText().length(),
                        maxLength));
        clearButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentEdit.setText("");
                        clearButton.setVisibility(View.GONE);
                    }
                });
        commentEdit.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The clear button is shown only while the field holds text.
                        if (commentEdit.getText().length() > 0) {
                            clearButton.setVisibility(View.VISIBLE);
                        } else {
                            clearButton.setVisibility(View.GONE);
                        }
                        // Pasting 60 characters triggers this. Setting the first 50 re-enters this
                        // callback with length 50, which is not cut again, and then the caret is
                        // moved to the end.
                        if (s.length() > maxLength) {
                            commentEdit.setText(s.subSequence(0, maxLength));
                            commentEdit.setSelection(maxLength);
                        }
                        // Reads the field rather than s, so after a truncation the counter shows
                        // the shortened length.
                        countText.setText(
                                context.getResources().getString(
                                        R.string.didi_one_and_one,
                                        commentEdit.getText().length(),
                                        maxLength));
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
    }

    public void setSubmitListener(RatingPopupWindow.SubmitListener listener) {
        if (listener != null) {
            this.submitListener = listener;
        }
    }

    /**
     * Submit returns early and leaves the popup open, so the listener decides when to close it.
     * Back posts an event carrying a new TravelBO and falls through to dismiss, and close
     * dismisses directly. Any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.close) {
            if (id == R.id.submit) {
                // Requires a listener set through setSubmitListener. The rating is 0 if the bar
                // was never touched.
                submitListener.onSubmit(commentEdit.getText().toString(), rating);
                return;
            }
            if (id != R.id.back_main_fragment) {
                return;
            }
            EventBus.getDefault().post(new EventBusModel.publicTravelAgainEvent(
                    new TravelBO()));
        }
        dismiss();
    }

    /**
     * Receives the comment text and the last rating chosen through the bar.
     */
    public interface SubmitListener {
        void onSubmit(String content, float rating);
    }
}
