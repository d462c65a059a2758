/*
 * Blueberry style of the user data dialog: it supplies only its layout, and the base class does
 * the rest.
 */
package com.ralvevex.app11508.fragment.account.usernamephonesetter

import com.ralvevex.app11508.R

class BlueberryUserDataInputDialog : BaseUserDataInputDialog() {

    override fun getLayoutRes(): Int = R.layout.dialog_user_data_input_blueberry

    companion object {
        fun newInstance(): BlueberryUserDataInputDialog = BlueberryUserDataInputDialog()
    }
}
