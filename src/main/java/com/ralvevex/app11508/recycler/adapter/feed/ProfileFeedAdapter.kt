/*
 * A feed adapter that changes only which template BaseFeedAdapter renders with.
 */
package com.ralvevex.app11508.recycler.adapter.feed

import android.content.Context

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractFeedTemplate

class ProfileFeedAdapter(context: Context, menuController: MenuController) :
        BaseFeedAdapter(context, menuController) {

    /**
     * Read from menuController on every call, not stored.
     */
    override fun getFeedTemplate(): AbstractFeedTemplate = menuController.profileFeedTemplate
}
