/*
 * Shows configured popups as event dialogs when their trigger matches. updatePopups replaces the
 * whole popup list, and a menu switch or an explicit ANY check picks the popups with that trigger.
 * Every dialog shown is tracked, so the next menu switch cancels all of them before new ones
 * appear. Popups with both a button title and a URL get an action button that cancels the dialog
 * and opens the URL.
 */
package com.ralvevex.app11508.util.popup

import android.app.Activity

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.settings.AppPopup
import com.ralvevex.app11508.model.settings.NavigationItem
import com.ralvevex.app11508.model.settings.NavigationItem.MenuType
import com.ralvevex.app11508.model.settings.TriggerType
import com.ralvevex.app11508.util.builder.EventDialogBuilder
import com.ralvevex.app11508.util.extension.isEmptyOrNullCollection
import com.ralvevex.app11508.util.openUrl

class PopupService(val activity: Activity, private val menuController: MenuController) {

    private val popups: MutableList<AppPopup> = arrayListOf()
    private val eventDialogBuilders: MutableList<EventDialogBuilder> = arrayListOf()

    fun updatePopups(appPopups: List<AppPopup>) {
        popups.clear()
        popups.addAll(appPopups)
    }

    fun checkAnyTrigger() {
        performTriggeredSection(TriggerType.ANY)
    }

    /**
     * Menu types outside the six mapped ones only cancel earlier popups and show nothing new.
     */
    fun runPopupIfNeed(menuType: NavigationItem.MenuType) {
        cancelPreviousPopups()
        when (menuType) {
            MenuType.FEED -> performTriggeredSection(TriggerType.FEED)
            MenuType.SHOP -> performTriggeredSection(TriggerType.SHOP)
            MenuType.BOOKING -> performTriggeredSection(TriggerType.BOOKING)
            MenuType.EVENTS -> performTriggeredSection(TriggerType.EVENTS)
            MenuType.ABOUT -> performTriggeredSection(TriggerType.ABOUT_US)
            MenuType.MY_ACCOUNT -> performTriggeredSection(TriggerType.PROFILE)
            else -> {  }
        }
    }

    private fun performTriggeredSection(triggerType: TriggerType) {
        getPopups(triggerType).let {
            if (!isEmptyOrNullCollection(it)) {
                // Each matching popup gets its own dialog, so two popups with the same trigger
                // both show.
                for (popup in it) {
                    val eventDialogBuilder = EventDialogBuilder(activity, menuController)
                        .setDescription(popup.description)
                        .setTitle(popup.title)
                        .setImage(popup.image)
                        .setDelay(popup.delay)
                    if (popup.buttonTitle != null && popup.url != null) {
                        eventDialogBuilder.setActionButton(
                            popup.buttonTitle!!,
                            popup.url!!,
                            { dialog ->
                                dialog.cancel()
                                activity.openUrl(popup.url!!)
                            }
                        )
                    }
                    // Tracked before showing so that cancelPreviousPopups can call cancelShow on
                    // it later.
                    eventDialogBuilders.add(eventDialogBuilder)
                    eventDialogBuilder.show()
                }
            }
        }
    }

    /**
     * Linear filter that keeps list order and returns a new list, which is empty when nothing
     * matches.
     */
    private fun getPopups(triggerType: TriggerType) : List<AppPopup> {
        val result: MutableList<AppPopup> = arrayListOf()
        for (it in popups) {
            if (it.trigger == triggerType) {
                result.add(it)
            }
        }
        return result
    }

    fun cancelPreviousPopups() {
        for (eventDialogBuilder in eventDialogBuilders) {
            eventDialogBuilder.cancelShow()
        }
        // Clearing afterwards keeps builders that were already cancelled from being cancelled
        // again on the next call.
        eventDialogBuilders.clear()
    }
}
