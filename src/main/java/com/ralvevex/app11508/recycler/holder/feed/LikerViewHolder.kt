/*
 * Binds one like entry to a LikerView and turns a tap on the liker's profile into navigation to
 * that profile, using the owner id of the tapped model.
 */
package com.ralvevex.app11508.recycler.holder.feed

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.feed.LikeModel
import com.ralvevex.app11508.util.extension.model.feed.ownerId
import com.ralvevex.app11508.view.LikerView

class LikerViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root),
        LikerView.OnProfileClickedListener {
    
    /**
     * The root is cast directly, so passing any view that is not a LikerView fails here with a
     * ClassCastException.
     */
    private val likerView: LikerView = root as LikerView
    
    fun bind(model: LikeModel): LikerView {
        likerView.setImageDownloader(menuController.imageDownloader)
        // The holder registers itself as the click listener on every bind, so each rebind points
        // the view at the current model.
        likerView.setData(model, this)
        return likerView
    }

    override fun onProfileClicked(clickedLiker: LikeModel) {
        menuController.navigationController.goProfile(clickedLiker.ownerId())
    }
}
