/*
 * Shows a comment with a custom popup window for edit and delete and with its own date text.
 * setData first runs the base binding, then overwrites the date with a string built from
 * model.createdOn and wires the menu button to showPopupMenu. Each popup button posts the matching
 * event with the model on the default EventBus, then closes the window.
 */
package com.ralvevex.app11508.view.comment

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.comment.commentmodel.CommentModel
import com.ralvevex.app11508.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app11508.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view
import com.rd.utils.DensityUtils

import kotlin.jvm.JvmOverloads

import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime

class VioletCommentView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseCommentView(R.layout.item_comment_violet, context, attrs, defStyleAttr) {
    private val threeDotsMenuView by view<View>(R.id.menuButton)

    override fun setData(model: CommentModel) {
        super.setData(model)
        // The formatted pattern is parsed by Html.fromHtml, so markup in the pattern resource is
        // rendered rather than shown as text.
        dateView.text = Html.fromHtml(formatDate(model.createdOn))

        threeDotsMenuView.setOnClickListener {
            showPopupMenu(model)
        }
    }

    /**
     * createdOn is read as epoch milliseconds by Joda DateTime in the default time zone. The month
     * comes out as a short text name, so it follows the device locale.
     */
    private fun formatDate(time: Long): String {
        with(DateTime(time)) {
            return extractDateString(year,
                    monthOfYear().asShortText,
                    dayOfMonth)
        }
    }

    private fun extractDateString(year: Int, month: String, date: Int): String {
        // The values are passed in the order year, month, day, and the pattern resource decides
        // where each appears.
        return resources.getString(R.string.VIOLET_DREAMS_COMMENT_DATE_PATTERN,
                year, month, date)
    }

    fun setThreeDotsVisible(threeDotsVisible: Boolean) {
        threeDotsMenuView.setVisible(threeDotsVisible)
    }

    private fun showPopupMenu(model: CommentModel) {
        val popupView = LayoutInflater.from(threeDotsMenuView.context).inflate(R.layout.comment_popup_menu_violet, null)

        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true)

        // Both buttons post their event and then dismiss the window, so the popup never stays open
        // after a choice.
        popupView.findViewById<View>(R.id.editButton).setOnClickListener {
            EventBus.getDefault().post(CommentEditEvent(model))
            popupWindow.dismiss()
        }
        popupView.findViewById<View>(R.id.deleteButton).setOnClickListener {
            EventBus.getDefault().post(CommentDeleteEvent(model))
            popupWindow.dismiss()
        }

        // The popup is anchored below the menu button and shifted up by 56 dp, converted to
        // pixels, so it overlaps the button instead of hanging under it.
        popupWindow.showAsDropDown(threeDotsMenuView, 0, DensityUtils.dpToPx(-56))
    }
}
