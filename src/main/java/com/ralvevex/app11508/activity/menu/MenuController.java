/*
 * Gives screens and presenters the host activity and its shared services: navigation, popups,
 * action bar setup, permission requests and device token registration.
 */
package com.ralvevex.app11508.activity.menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralvevex.app11508.activity.base.BaseContract;
import com.ralvevex.app11508.util.permission.PermissionHelper;
import com.ralvevex.app11508.util.popup.PopupService;

public interface MenuController extends BaseContract {
    AppCompatActivity getActivity();

    /**
     * BusinessTermsClickListener opens the terms PDF through this navigation controller.
     */
    NavigationController getNavigationController();

    PopupService getPopupService();

    void initActionBar(Toolbar toolbar);

    void requestPermission(PermissionHelper permissionHelper);

    void onRegisterDeviceToken();

    void onUnregisterDeviceToken();
}
