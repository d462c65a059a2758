/*
 * Proposed-product row with no behaviour of its own, using the base holder's binding and tap
 * navigation as they are.
 */
package com.ralvevex.app11508.recycler.holder.shop.productpropose

import android.view.View
import com.ralvevex.app11508.activity.menu.MenuController

class SubstanceProposeProductViewHolder(itemView: View, menuController: MenuController) : BaseProposeProductViewHolder(itemView, menuController) {
}
