/*
 * Shows a question with a vertical list of single-choice answers in a RecyclerView. setAnswers
 * keeps the caller's list and copies its items into the adapter. A click on a row travels from the
 * view holder through the shared listener back to this view. The view stores the clicked model,
 * sets the selected flag on models whose id matches it and clears it on the rest, then redraws
 * every row. The adapter's copy holds the same model objects, so flags changed on the caller's
 * list are what the rows display. getAnswer returns the chosen id as text, or null before any
 * click.
 */
package com.ralvevex.app11508.view.questions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app11508.R;
import com.ralvevex.app11508.model.feedback.RadioButtonModel;
import com.google.android.material.internal.CheckableImageButton;

import java.util.ArrayList;
import java.util.List;

public class RadioButtonsQuestionView extends LinearLayout implements BaseQuestionView {

    private TextView mQuestionTv;
    private RecyclerView mAnswersRecyclerView;
    private RadioButtonsAdapter mRadioButtonsAdapter;
    /**
     * The model clicked last; null until the first click.
     */
    private RadioButtonModel mRadioButtonModel;
    /**
     * The list given to setAnswers, walked to reset selection flags after each click.
     */
    private List<RadioButtonModel> mRadioButtonModels;

    public RadioButtonsQuestionView(Context context) {
        super(context);
        init();
    }

    public RadioButtonsQuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadioButtonsQuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        View rootView = inflate(getContext(), R.layout.content_radio_buttons_question, this);
        mQuestionTv = rootView.findViewById(R.id.radio_button_question_tv);
        mAnswersRecyclerView = rootView.findViewById(R.id.questions_recycler);

        initRecycler();
    }

    private void initRecycler() {
        mAnswersRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        // The listener field is assigned by its initializer, which runs before the constructor
        // body calls init, so it is already non-null here.
        mRadioButtonsAdapter = new RadioButtonsAdapter(mOnRadioButtonClickListener);
        mAnswersRecyclerView.setLayoutManager(layoutManager);
        mAnswersRecyclerView.setAdapter(mRadioButtonsAdapter);
    }

    @Override
    public String getAnswer() {
        // For example, a clicked model with id 7 gives "7".
        return mRadioButtonModel != null ? String.valueOf(mRadioButtonModel.getRadioButtonId()) : null;
    }

    public void setAnswers(List<RadioButtonModel> answersList) {
        mRadioButtonModels = answersList;
        mRadioButtonsAdapter.updateList(answersList);
    }

    public void setQuestion(String question) {
        mQuestionTv.setText(question);
    }

    /**
     * With ids 1, 2 and 3 and a click on id 2, the flags become false, true, false; models sharing
     * the clicked id would all end up selected.
     */
    private void updateSelectedList() {
        for (RadioButtonModel item : mRadioButtonModels) {
            item.setSelected(item.getRadioButtonId() == mRadioButtonModel.getRadioButtonId());
        }
    }

    private static class RadioButtonsAdapter extends RecyclerView.Adapter<RadioButtonsViewHolder> {

        private List<RadioButtonModel> mAnswers = new ArrayList<>();
        private OnRadioButtonClickListener mOnRadioButtonClickListener;

        RadioButtonsAdapter(OnRadioButtonClickListener listener) {
            mOnRadioButtonClickListener = listener;
        }

        /**
         * Copies the items into the adapter's own list, so its item count depends only on the last
         * update, then redraws all rows.
         */
        void updateList(List<RadioButtonModel> answersList) {
            mAnswers.clear();
            mAnswers.addAll(answersList);

            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RadioButtonsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio_question, parent, false);
            return new RadioButtonsViewHolder(itemView, mOnRadioButtonClickListener);
        }

        @Override
        public void onBindViewHolder(@NonNull RadioButtonsViewHolder holder, int position) {
            holder.bind(mAnswers.get(position));
        }

        @Override
        public int getItemCount() {
            return mAnswers.size();
        }
    }

    private static class RadioButtonsViewHolder extends RecyclerView.ViewHolder {

        private CheckableImageButton mSelectButton;
        private TextView mAnswerTv;
        private OnRadioButtonClickListener mOnRadioButtonClickListener;

        RadioButtonsViewHolder(View v, OnRadioButtonClickListener listener) {
            super(v);

            mOnRadioButtonClickListener = listener;

            mSelectButton = v.findViewById(R.id.selected_status_iv);
            mAnswerTv = v.findViewById(R.id.question_text_tv);
        }

        /**
         * RestrictedApi is suppressed because CheckableImageButton comes from the material
         * library's internal package.
         */
        @SuppressLint("RestrictedApi")
        public void bind(RadioButtonModel radioButtonModel) {
            mSelectButton.setChecked(radioButtonModel.isSelected());
            mAnswerTv.setText(radioButtonModel.getValue());

            // The click listener is set on every bind because holders are recycled and must report
            // the model currently bound, not the one from an earlier position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnRadioButtonClickListener.onClicked(radioButtonModel);
                }
            });
        }
    }

    private OnRadioButtonClickListener mOnRadioButtonClickListener = new OnRadioButtonClickListener() {
        @Override
        public void onClicked(RadioButtonModel radioButtonModel) {
            mRadioButtonModel = radioButtonModel;
            updateSelectedList();
            // A full refresh redraws both the row that lost selection and the one that gained it.
            mRadioButtonsAdapter.notifyDataSetChanged();
        }
    };

    public interface OnRadioButtonClickListener {
        void onClicked(RadioButtonModel radioButtonModel);
    }
}
