/*
 * Contract for collage views: they receive a menu controller and then a list of attachments to lay
 * out.
 */
package com.ralvevex.app11508.view.collage;

import com.ralvevex.app11508.activity.menu.MenuController;
import com.ralvevex.app11508.model.serverattachment.ServerAttachment;

import java.util.List;

public interface BaseCollageView {

    void setMenuController(MenuController controller);

    void setAttachments(List<ServerAttachment> images);
}
