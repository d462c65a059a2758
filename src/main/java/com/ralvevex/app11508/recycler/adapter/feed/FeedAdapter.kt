package com.ralvevex.app11508.recycler.adapter.feed

import android.content.Context

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractFeedTemplate

class FeedAdapter(context: Context, menuController: MenuController) :
        BaseFeedAdapter(context, menuController) {

    /**
     * The news feed takes its layouts from the feed template.
     */
    override fun getFeedTemplate(): AbstractFeedTemplate = menuController.feedTemplate
}
