package com.ralvevex.app11508.model.addon

/**
 * An addon page: its layout, whether its sections can be sent by e-mail, and its tabs.
 */
data class AppPageModel(
    val viewType: PageType,
    val shareByEmail: Boolean,
    val tabs: List<TabsItem>
)

/**
 * One tab of an addon page; its sections are loaded by its id.
 */
data class TabsItem(
    val id: Int,
    val title: String?
)
