/*
 * Shows a question text above a row of tappable emoji images, each a RoundProgressView tagged with
 * its variant. Tapping one stops the animation on the previously tapped emoji, starts its own, and
 * stores its tag as text in mAnswer, so the latest tap wins. setAnswers rebuilds the row from the
 * list and loads each image through the supplied ImageDownloader. Every constructor runs init, so
 * the layout exists before setQuestion or setAnswers is called, and getAnswer returns null until
 * an emoji is tapped.
 */
package com.ralvevex.app11508.view.questions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralvevex.app11508.R;
import com.ralvevex.app11508.component.network.ImageDownloader;
import com.ralvevex.app11508.model.feedback.EmojiVariantsModel;
import com.ralvevex.app11508.util.extension.CollectionsKt;
import com.ralvevex.app11508.view.RoundProgressView;

import java.util.List;

public class EmojiQuestionView extends LinearLayout implements BaseQuestionView {

    private LinearLayout mEmojiesContainer;
    private TextView mQuestionTv;
    /**
     * The emoji tapped last, kept so its animation can be stopped on the next tap; null before any
     * tap.
     */
    private RoundProgressView mPreviousClickedProgress;
    private String mAnswer;

    public EmojiQuestionView(Context context) {
        super(context);
        init();
    }

    public EmojiQuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiQuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Stops the previous emoji's animation and records the current one, so at most one emoji
     * animates at a time; on the first tap there is nothing to stop.
     */
    private void cancelPreviousProgress(RoundProgressView currentProgress) {
        if (mPreviousClickedProgress != null) {
            mPreviousClickedProgress.stopProgressAnimation();
        }

        mPreviousClickedProgress = currentProgress;
    }

    private void init() {
        setOrientation(VERTICAL);
        View rootView = inflate(getContext(), R.layout.content_emoji_question, this);
        mQuestionTv = rootView.findViewById(R.id.emoji_questions_tv);
        mEmojiesContainer = rootView.findViewById(R.id.emojies_container);
    }

    public void setQuestion(String question) {
        mQuestionTv.setText(question);
    }

    public void setAnswers(List<EmojiVariantsModel> answersList, ImageDownloader imageDownloader) {
        // When the helper reports the list empty or null, the current emojis stay as they are;
        // otherwise old views are removed first so repeated calls do not stack rows.
        if(!CollectionsKt.isEmptyOrNullCollection(answersList)) {
            mEmojiesContainer.removeAllViews();

            for (EmojiVariantsModel emoji : answersList) {
                addEmoji(emoji, imageDownloader);
            }
        }
    }

    private void addEmoji(EmojiVariantsModel emoji, ImageDownloader imageDownloader) {
        RoundProgressView roundProgressView = new RoundProgressView(getContext());
        // The variant stored in the tag is read back with toString when the emoji is tapped and
        // becomes the answer.
        roundProgressView.setTag(emoji.getVariant());
        roundProgressView.setOnClickListener(mOnEmojiClickListener);

        // The placeholder drawable fills the image until the download completes.
        imageDownloader.downloadSimpleImage(emoji.getUrl(), R.drawable.image_placeholder_white, roundProgressView.getImage());

        mEmojiesContainer.addView(roundProgressView);
    }

    private OnClickListener mOnEmojiClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            RoundProgressView clickedProgress = (RoundProgressView) v;

            // Cancel before starting, so the stored previous emoji is never the one just tapped.
            cancelPreviousProgress(clickedProgress);
            clickedProgress.startProgressAnimation();
            mAnswer = v.getTag().toString();
        }
    };

    @Override
    public String getAnswer() {
        return mAnswer;
    }
}
