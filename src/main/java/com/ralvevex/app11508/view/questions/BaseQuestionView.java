/*
 * Contract for question views: getAnswer gives the user's answer, or null.
 */
package com.ralvevex.app11508.view.questions;

import androidx.annotation.Nullable;

public interface BaseQuestionView {

    @Nullable
    String getAnswer();
}
