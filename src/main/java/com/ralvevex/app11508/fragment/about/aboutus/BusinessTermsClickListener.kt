package com.ralvevex.app11508.fragment.about.aboutus

import android.view.View
import com.ralvevex.app11508.activity.menu.MenuController

/**
 * Opens the business's terms of use, a PDF file on the server, under the terms' title.
 */
class BusinessTermsClickListener(
    private val menuController: MenuController,
    private val fragment: BaseAboutUsFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        val fileName = menuController.appConfigStorage.termsOfUse.fileName ?: return
        menuController.navigationController.goPdfView(fileName, fragment.businessTermsTitle)
    }
}
