/*
 * Shows a comment whose menu button opens a popup menu with Edit and Delete entries. Choosing an
 * entry posts a CommentEditEvent or CommentDeleteEvent carrying the bound model on the default
 * EventBus, so subscribers elsewhere carry out the change. The button does nothing until setData
 * has run, because the click listener is attached there.
 */
package com.ralvevex.app11508.view.comment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.PopupMenu

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.comment.commentmodel.CommentModel
import com.ralvevex.app11508.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app11508.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view

import kotlin.jvm.JvmOverloads

import org.greenrobot.eventbus.EventBus

class SubstanceCommentView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseCommentView(R.layout.comment_layout_substance, context, attrs, defStyleAttr) {
    private val threeDotsMenuView by view<View>(R.id.menu_button)

    override fun setData(model: CommentModel) {
        super.setData(model)

        // The listener is replaced on every setData call, so a rebound view always acts on the
        // latest model. A fresh PopupMenu is built on each click.
        threeDotsMenuView.setOnClickListener { view ->
            val context = view.context
            val menu = PopupMenu(context, view)

            menu.menu.add(R.string.EDIT).setOnMenuItemClickListener {
                EventBus.getDefault().post(CommentEditEvent(model))
                return@setOnMenuItemClickListener true
            }

            menu.menu.add(R.string.DELETE).setOnMenuItemClickListener {
                EventBus.getDefault().post(CommentDeleteEvent(model))
                return@setOnMenuItemClickListener true
            }

            menu.show()
        }
    }

    fun setThreeDotsVisible(threeDotsVisible: Boolean) {
        threeDotsMenuView.setVisible(threeDotsVisible)
    }
}
