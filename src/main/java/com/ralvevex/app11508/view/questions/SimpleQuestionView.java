/*
 * Shows a question text above a free-text answer field. setQuestion clears the field before
 * showing the new text, so a typed answer does not carry over to the next question. getAnswer
 * trims the text and returns null when the helper reports it empty. The EditText is exposed, and
 * an editor action listener can be attached for keyboard actions.
 */
package com.ralvevex.app11508.view.questions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralvevex.app11508.R;
import com.ralvevex.app11508.util.Utils;

public class SimpleQuestionView extends LinearLayout implements BaseQuestionView {

    private TextView mQuestionTv;
    private EditText mAnswerEt;

    public SimpleQuestionView(Context context) {
        super(context);
        init();
    }

    public SimpleQuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleQuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        View rootView = inflate(getContext(), R.layout.content_simple_question, this);
        mQuestionTv = rootView.findViewById(R.id.simple_question_tv);
        mAnswerEt = rootView.findViewById(R.id.simple_answer_et);
    }

    public void setOnActionClickListener(TextView.OnEditorActionListener listener) {
        mAnswerEt.setOnEditorActionListener(listener);
    }

    public void setQuestion(String question) {
        // Clearing comes first so the previous answer never sits under a new question.
        mAnswerEt.setText("");
        mQuestionTv.setText(question);
    }

    @Override
    public String getAnswer() {
        // For example, "  yes " becomes "yes"; input made only of spaces trims to an empty string.
        String answer = mAnswerEt.getText().toString().trim();

        return Utils.isEmptyOrNullString(answer) ? null : answer;
    }

    public EditText getEditText() {
        return mAnswerEt;
    }
}
