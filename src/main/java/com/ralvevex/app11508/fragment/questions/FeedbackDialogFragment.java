/*
 * Runs a step-by-step feedback questionnaire in a dialog, built from a FeedbackModel passed in the
 * arguments. onCreateDialog adds one numbered StepView per question, merges the simple, radio and
 * emoji questions into one list and shows the first one. Next saves the current answer and
 * advances. Done saves the last answer and sends every collected answer through the presenter
 * while a progress child is shown. The presenter reports back through onSendFeedbackSuccess, which
 * toasts and dismisses, or through showErrorMessage, which restores the last question. Every
 * dismissal posts a DismissDialogEvent carrying the model's show type.
 */
package com.ralvevex.app11508.fragment.questions;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.ralvevex.app11508.R;
import com.ralvevex.app11508.activity.menu.MenuController;
import com.ralvevex.app11508.base.fragment.BasePresenter;
import com.ralvevex.app11508.model.eventbus.shop.DismissDialogEvent;
import com.ralvevex.app11508.model.feedback.AnswerModel;
import com.ralvevex.app11508.model.feedback.BaseQuestion;
import com.ralvevex.app11508.model.feedback.EmojiQuestion;
import com.ralvevex.app11508.model.feedback.QuestionAnswerBody;
import com.ralvevex.app11508.model.feedback.RadioButtonModel;
import com.ralvevex.app11508.model.feedback.RadioQuestion;
import com.ralvevex.app11508.model.feedback.SimpleQuestion;
import com.ralvevex.app11508.model.feedback.feedbackmodel.FeedbackModel;
import com.ralvevex.app11508.util.ColorButtonHelperKt;
import com.ralvevex.app11508.util.Utils;
import com.ralvevex.app11508.util.extension.CollectionsKt;
import com.ralvevex.app11508.util.extension.android.ActivityKt;
import com.ralvevex.app11508.util.toast.ShowToastHelperKt;
import com.ralvevex.app11508.util.toast.ToastType;
import com.ralvevex.app11508.view.AnimatedDialogFragment;
import com.ralvevex.app11508.view.questions.BaseQuestionView;
import com.ralvevex.app11508.view.questions.EmojiQuestionView;
import com.ralvevex.app11508.view.questions.RadioButtonsQuestionView;
import com.ralvevex.app11508.view.questions.SimpleQuestionView;
import com.ralvevex.app11508.view.questions.StepView;

import io.fabric.sdk.android.services.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedbackDialogFragment extends AnimatedDialogFragment implements FeedbackContract.View {

    public static final String TAG = "FeedbackDialogFragment";
    private static final String QUESTIONS_PREF = "QUESTIONS_PREF";

    /**
     * Child indexes in mQuestionsTypeFlipper, one per question type, with PROGRESS_BAR_CHILD below
     * as index 3; DONE_BTN_CHILD indexes mActionButtonsViewFlipper instead.
     */
    private static final int RADIO_QUESTION_CHILD = 1;
    private static final int SIMPLE_QUESTION_CHILD = 0;
    public static final int DONE_BTN_CHILD = 1;
    private static final int EMOJI_QUESTION_CHILD = 2;

    private MenuController mMenuController;
    private FeedbackContract.Presenter mPresenter;

    private LinearLayout mQuestionsLayout;
    private ViewFlipper mQuestionsTypeFlipper;
    private ViewFlipper mActionButtonsViewFlipper;

    private SimpleQuestionView mSimpleQuestionView;
    private RadioButtonsQuestionView mRadioButtonsQuestionView;
    private EmojiQuestionView mEmojiQuestionView;

    private Button mNextQuestionBtn;
    private Button mDoneBtn;
    private TextView mSkipTv;

    /**
     * Whichever question view showQuestion last displayed; Next and Done read the answer from it.
     */
    private BaseQuestionView mCurrentQuestionView;

    private FeedbackModel mFeedbackModel;
    private List<BaseQuestion> mQuestionsList;
    private List<QuestionAnswerBody> mQuestionAnswerModels;

    private View mRoot;
    
    /**
     * Index into mQuestionsList of the displayed question, and also the tag of its StepView; Done
     * moves it one past the last index while sending.
     */
    private int mCurrentStepPosition;
    /**
     * List size just before Done saved its answer, so a failed send can remove exactly what Done
     * added.
     */
    private int mAnswersCountBeforeDone;
    private int mBrandColor;
    private AlertDialog mAlertDialog;

    private static final int PROGRESS_BAR_CHILD = 3;

    public static FeedbackDialogFragment newInstance(FeedbackModel feedbackModel){
        Bundle args = new Bundle();
        args.putParcelable(QUESTIONS_PREF, feedbackModel);
        FeedbackDialogFragment fragment = new FeedbackDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mMenuController = ActivityKt.castActivity(activity, MenuController.class);
        // Read here because onCreateDialog colors the step views and buttons with it.
        mBrandColor = mMenuController.getBrandColor();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mRoot = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_questions, null);
        mQuestionsLayout = mRoot.findViewById(R.id.questions_steps_layout);
        mQuestionsTypeFlipper = mRoot.findViewById(R.id.questions_type_flipper);
        mActionButtonsViewFlipper = mRoot.findViewById(R.id.action_buttons_view_flipper);
        mSimpleQuestionView = mRoot.findViewById(R.id.simple_question_view);
        mRadioButtonsQuestionView = mRoot.findViewById(R.id.radio_button_question_view);
        mEmojiQuestionView = mRoot.findViewById(R.id.emoji_question_view);
        mNextQuestionBtn = mRoot.findViewById(R.id.next_question_btn);
        mDoneBtn = mRoot.findViewById(R.id.done_btn);
        mSkipTv = mRoot.findViewById(R.id.skip_tv);

        mNextQuestionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextQuestionClicked();
            }
        });

        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDoneBtnClicked();
            }
        });

        mSkipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here still goes through onDismiss, so the dismiss event is posted
                // even when feedback is skipped.
                dismiss();
            }
        });

        mPresenter = new FeedbackPresenter(this, mMenuController);
        // Both lists must exist before initQuestions fills them and shows the first question.
        mQuestionAnswerModels = new ArrayList<>();
        mQuestionsList = new ArrayList<>();
        initQuestions();
        ColorButtonHelperKt.colorizeButtons(mBrandColor, mNextQuestionBtn, mDoneBtn);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(mRoot);
        mAlertDialog = builder.create();
        mAlertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return mAlertDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Makes the dialog window's background transparent before the base class builds the view.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal: after Skip, after a successful send, or when Done had no
        // answers. The event carries the model's getTypeOfShow value.
        EventBus.getDefault().post(new DismissDialogEvent(mFeedbackModel.getTypeOfShow()));
    }

    /**
     * Advances only while a later question exists, so on the last question it does nothing. With
     * three questions: from 0 it moves to 1, marks step 0 and shows question 1; from 1 it moves to
     * 2, which is the last index, so the action flipper switches to Done.
     */
    private void showNextQuestionIfExist(){
        int stepsAmount = questionsCount();
        if (mCurrentStepPosition < stepsAmount - 1) {
            mCurrentStepPosition++;
            setStepViewVisible();
            showQuestion();
            if (mCurrentStepPosition == stepsAmount - 1) {
                mActionButtonsViewFlipper.setDisplayedChild(DONE_BTN_CHILD);
            }
        }
    }

    /**
     * Picks the flipper child and fills the matching view by the question's runtime type; any
     * other subclass leaves both the flipper and mCurrentQuestionView as they were.
     */
    private void showQuestion(){
        BaseQuestion currentQuestion = mQuestionsList.get(mCurrentStepPosition);
        if(currentQuestion instanceof SimpleQuestion){
            mQuestionsTypeFlipper.setDisplayedChild(SIMPLE_QUESTION_CHILD);
            initSimpleQuestion((SimpleQuestion)currentQuestion);
        } else if(currentQuestion instanceof RadioQuestion){
            mQuestionsTypeFlipper.setDisplayedChild(RADIO_QUESTION_CHILD);
            initRadioQuestion((RadioQuestion)currentQuestion);
        } else if(currentQuestion instanceof EmojiQuestion){
            mQuestionsTypeFlipper.setDisplayedChild(EMOJI_QUESTION_CHILD);
            initEmojiQuestion((EmojiQuestion)currentQuestion);
        }
    }

    /**
     * Marks the step of the question just left, one below the current position. The int autoboxes
     * to an Integer that equals the Integer tag set in addQuestionsSteps, so findViewWithTag finds
     * the view.
     */
    private void setStepViewVisible(){
        StepView viewWithTag = mRoot.findViewWithTag(mCurrentStepPosition - 1);
        viewWithTag.setStepSelected();
    }

    private void initSimpleQuestion(SimpleQuestion simpleQuestion){
        mSimpleQuestionView.setQuestion(simpleQuestion.getText());
        mCurrentQuestionView = mSimpleQuestionView;
    }

    private void initRadioQuestion(RadioQuestion radioQuestion){
        List<RadioButtonModel> radioButtons = radioQuestion.getRadioButtons();
        mRadioButtonsQuestionView.setQuestion(radioQuestion.getText());
        mRadioButtonsQuestionView.setAnswers(radioButtons);
        mCurrentQuestionView = mRadioButtonsQuestionView;
    }

    private void initEmojiQuestion(EmojiQuestion emojiQuestion){
        mEmojiQuestionView.setQuestion(emojiQuestion.getText());
        mEmojiQuestionView.setAnswers(emojiQuestion.getVariants(), mMenuController.getImageDownloader());
        mCurrentQuestionView = mEmojiQuestionView;
    }

    /**
     * Null or empty answers are dropped, so a question left blank sends nothing. The question id
     * comes from the type-specific getter and stays 0 for an unknown type; the account id comes
     * from the stored account. mCurrentStepPosition must therefore still point at the answered
     * question when this runs.
     */
    private void saveAnswer(String answer) {
        if (!Utils.isEmptyOrNullString(answer)) {
            BaseQuestion currentQuestion = mQuestionsList.get(mCurrentStepPosition);
            int currentQuestionId = 0;
            if (currentQuestion instanceof SimpleQuestion) {
                currentQuestionId = ((SimpleQuestion) currentQuestion).getSimpleQuestionId();
            } else if (currentQuestion instanceof RadioQuestion) {
                currentQuestionId = ((RadioQuestion) currentQuestion).getRadioQuestionId();
            } else if (currentQuestion instanceof EmojiQuestion) {
                currentQuestionId = ((EmojiQuestion) currentQuestion).getEmojiQuestionId();
            }
            QuestionAnswerBody answerBody =
                    new QuestionAnswerBody(answer, currentQuestionId, mMenuController.getAccountManager().restoreAccount().getId());
            mQuestionAnswerModels.add(answerBody);
        }
    }

    @Override
    public void showErrorMessage(@StringRes Integer messageId, String message) {
        ShowToastHelperKt.showErrorToast(getContext(), messageId, message);
        // Acts only while the progress child is showing, which means a send from Done was pending;
        // otherwise the error is only toasted. Example: with 2 answers saved before Done and a
        // third added by it, indexes 2 to 3 are cleared, and the position drops back from the
        // past-the-end value that Done set.
        if (mQuestionsTypeFlipper.getDisplayedChild() == PROGRESS_BAR_CHILD) {
            // Sending did not succeed: restore the last question so Done can be pressed again.
            mQuestionAnswerModels.subList(mAnswersCountBeforeDone, mQuestionAnswerModels.size()).clear();
            mCurrentStepPosition--;
            showQuestion();
            mActionButtonsViewFlipper.setVisibility(View.VISIBLE);
            mSkipTv.setVisibility(View.VISIBLE);
            mDoneBtn.setEnabled(true);
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Reads the model from the arguments, creates one StepView per question with no divider on the
     * last, then builds the question list; with no model nothing is shown.
     */
    public void initQuestions(){
        Bundle bundle = getArguments();
        mFeedbackModel = bundle.getParcelable(QUESTIONS_PREF);
        if(null != mFeedbackModel) {
            int questionsCount = questionsCount();
            for (int i = 0; i < questionsCount; i++) {
                addQuestionsSteps(i, questionsCount - 1);
            }
            fillQuestionsList();
        }
    }

    /**
     * Appending simple, then radio, then emoji questions fixes the order in which they are asked,
     * matching the numbered steps. A single question shows Done at once because Next would have
     * nowhere to go.
     */
    private void fillQuestionsList() {
        mQuestionsList.addAll(mFeedbackModel.getSimpleQuestions());
        mQuestionsList.addAll(mFeedbackModel.getRadioQuestions());
        mQuestionsList.addAll(mFeedbackModel.getEmojiQuestions());
        showQuestion();
        if(mQuestionsList.size() == 1){
            mActionButtonsViewFlipper.setDisplayedChild(DONE_BTN_CHILD);
        }
    }

    private void addQuestionsSteps(int i, int lastQuestionIndex){
        mCurrentStepPosition = 0;
        // Step numbers are 1-based while tags stay 0-based indexes: the second question gets tag 1
        // and number 2.
        StepView stepView = new StepView(getContext(), mBrandColor);
        stepView.setTag(i);
        stepView.setStepNumber(i + 1);
        stepView.setDividerVisibility(i!= lastQuestionIndex);
        mQuestionsLayout.addView(stepView);
    }

    /**
     * Sums the three list sizes, which equals the size of mQuestionsList once fillQuestionsList
     * has run.
     */
    private int questionsCount(){
        return mFeedbackModel.getSimpleQuestions().size() +
                mFeedbackModel.getRadioQuestions().size() + mFeedbackModel.getEmojiQuestions().size();

    }

    @Override
    public void onSendFeedbackSuccess() {
        ShowToastHelperKt.showToast(getContext(), R.string.SEND_FEEDBACK_SUCCESS, ToastType.SUCCESS);
        // Dismissal runs onDismiss, which posts the DismissDialogEvent.
        mAlertDialog.dismiss();
    }

    private void onNextQuestionClicked(){
        // The answer is saved before advancing because saveAnswer looks up the question id at
        // mCurrentStepPosition. The keyboard is hidden through the simple question's edit text,
        // whatever the question type.
        saveAnswer(mCurrentQuestionView.getAnswer());
        showNextQuestionIfExist();
        CommonUtils.hideKeyboard(getActivity(), mSimpleQuestionView.getEditText());
    }

    private void onDoneBtnClicked(){
        // Disabled at once so a second tap cannot send twice; showErrorMessage enables it again.
        mDoneBtn.setEnabled(false);
        mAnswersCountBeforeDone = mQuestionAnswerModels.size();
        saveAnswer(mCurrentQuestionView.getAnswer());
        // If no question was answered, the dialog closes without calling the presenter.
        if(!CollectionsKt.isEmptyOrNullCollection(mQuestionAnswerModels)) {
            mQuestionsTypeFlipper.setDisplayedChild(PROGRESS_BAR_CHILD);
            hideButtons();
            AnswerModel answerModel = new AnswerModel(mQuestionAnswerModels);
            mPresenter.sendFeedback(answerModel);
            // With three questions the position goes from 2 to 3, so setStepViewVisible marks the
            // last step, tag 2.
            mCurrentStepPosition++;
            setStepViewVisible();
        } else{
            dismiss();
        }
    }

    /**
     * showErrorMessage makes both visible again after a failed send.
     */
    private void hideButtons() {
        mActionButtonsViewFlipper.setVisibility(View.GONE);
        mSkipTv.setVisibility(View.GONE);
    }
}
