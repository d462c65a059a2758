/*
 * Wraps one WishModel; data-class equality and hashCode compare that wish.
 */
package com.ralvevex.app11508.model.eventbus.profile

import com.ralvevex.app11508.model.history.WishModel

data class WishDeleteEvent(val wish: WishModel)
