package com.ralvevex.app11508.model.settings

/**
 * A popup configured on the server. The action button shows only with both buttonTitle and url.
 * delay is in seconds (EventDialogBuilder waits that long before showing it).
 */
data class AppPopup(
    val trigger: TriggerType,
    val title: String?,
    val description: String?,
    val image: String?,
    val delay: Long,
    val buttonTitle: String?,
    val url: String?
)
