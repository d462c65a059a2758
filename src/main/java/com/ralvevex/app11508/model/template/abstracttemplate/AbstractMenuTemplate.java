/*
 * Base for the drawer menu templates. Its eleven open icon getters return null until a subclass
 * overrides them with a drawable resource id. The tour icon, the item decorations and drawerIconId
 * are final, so they are the same for every template. Each subclass must supply drawerViewHolder,
 * which builds its drawer rows.
 */
package com.ralvevex.app11508.model.template.abstracttemplate;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app11508.activity.menu.MenuController;
import com.ralvevex.app11508.recycler.holder.drawer.BaseDrawerViewHolder;

import java.util.Collections;
import java.util.List;

/**
 * Base for per-theme drawer menus. Every icon getter returns null unless a subclass overrides it.
 */
public abstract class AbstractMenuTemplate {

    /**
     * A boxed Integer, so the base can return null while an override returns a drawable resource
     * id.
     */
    @DrawableRes
    public Integer getDrawerFeedIcon() {
        return null;
    }

    @DrawableRes
    public Integer getDrawerShopIcon() {
        return null;
    }

    @DrawableRes
    public Integer getDrawerGalleryIcon() {
        return null;
    }

    @DrawableRes
    public Integer getDrawerChatIcon() {
        return null;
    }

    @DrawableRes
    public Integer getDrawerMyProfileIcon() {
        return null;
    }

    @DrawableRes
    public Integer getDrawerAboutIcon() {
        return null;
    }

    @DrawableRes
    public Integer getDrawerMySettingsIcon() {
        return null;
    }

    @DrawableRes
    public Integer getDrawerBookingIcon() {
        return null;
    }

    @DrawableRes
    public Integer getDrawerAddonIcon() {
        return null;
    }

    @DrawableRes
    public Integer getDrawerEventIcon() {
        return null;
    }

    @DrawableRes
    public Integer getDrawerBackToAdminIcon() {
        return null;
    }

    /**
     * Final, so no template can override it, and the tour entry's icon is null for all of them.
     */
    @DrawableRes
    public final Integer getDrawerTourIcon() {
        return null;
    }

    /**
     * Each template supplies its own drawer row holder, created for the given parent.
     */
    public abstract BaseDrawerViewHolder drawerViewHolder(MenuController menuController, ViewGroup parent);

    /**
     * Not open, so every template gets an empty decoration list.
     */
    public final List<RecyclerView.ItemDecoration> getItemDecorations(Context context) {
        // Collections.emptyList() is immutable, so a caller cannot add decorations to the returned
        // list.
        return Collections.emptyList();
    }

    /**
     * Final and fixed at 0 for every template, whatever icons it overrides above.
     */
    public final int drawerIconId() {
        return 0;
    }
}
