/*
 * A Blueberry purchase product row that keeps the base binding as it is and adds no views or
 * behaviour.
 */
package com.ralvevex.app11508.recycler.holder.history.purchase.purchaseinfoproduct

import android.view.View

import com.ralvevex.app11508.activity.menu.MenuController

class BlueberryMyPurchaseInfoProductViewHolder(
    root: View,
    menuController: MenuController
) : BaseMyPurchaseInfoProductViewHolder(root, menuController)
