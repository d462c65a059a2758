package com.ralvevex.app11508.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.util.extension.android.view

/**
 * Stands in for a post that only signed-in users may see; its button opens sign in.
 */
abstract class BaseFeedUnavailableView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr) {

    private val signInButton: View by view(R.id.sign_in_button)

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        signInButton.setOnClickListener { menuController.navigationController.goLoginSignIn() }
    }
}
