/*
 * Substance-styled confirm-service row; all binding is inherited from
 * MainStylesBookingConfirmServiceViewHolder.
 */
package com.ralvevex.app11508.recycler.holder.booking.confirmservice

import android.view.View
import com.ralvevex.app11508.activity.menu.MenuController

class SubstanceBookingConfirmServiceViewHolder(root: View, menuController: MenuController)
    : MainStylesBookingConfirmServiceViewHolder(root, menuController)
