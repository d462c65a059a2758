/*
 * Feeds a list of sign-in provider models into buttons inflated from one layout. The inner holder
 * reads the adapter's contract and callback, styling each button through the main template,
 * dimming inactive providers and sending taps back as the tapped model.
 */
package com.ralvevex.app11508.recycler.adapter.login

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.model.network.LoginTypeModel
import com.ralvevex.app11508.util.extension.android.inflate

/**
 * The row of social sign-in providers under the sign-in form. Each provider is a button with its
 * name on the style's brand background; inactive ones are dimmed. A tap goes to onClick.
 */
class LoginTypesAdapter(private val baseContract: BaseContract,
                        private val onClick: (LoginTypeModel) -> Unit)
    : RecyclerView.Adapter<LoginTypesAdapter.LoginTypeViewHolder>() {

    private val loginTypes: MutableList<LoginTypeModel> = mutableListOf()

    /**
     * Appends without clearing, so calling it twice shows the providers twice.
     */
    fun addAll(items: List<LoginTypeModel>) {
        loginTypes.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            LoginTypeViewHolder(parent.inflate(R.layout.item_login_type))

    override fun onBindViewHolder(holder: LoginTypeViewHolder, position: Int) = holder.bind(loginTypes[position])

    override fun getItemCount(): Int = loginTypes.size

    /**
     * Inner, so each holder can reach the adapter's contract and click callback.
     */
    inner class LoginTypeViewHolder(root: View) : RecyclerView.ViewHolder(root) {

        private val nameView: TextView = root.findViewById(R.id.login_type_name)

        fun bind(model: LoginTypeModel) {
            nameView.text = model.provider
            // The background is reapplied on every bind because holders are recycled between
            // providers.
            baseContract.mainTemplate.loadViewBackground(nameView, baseContract)
            // Example: an inactive provider is drawn at half opacity (0.5), an active one fully
            // opaque.
            nameView.alpha = if (model.isActive) 1f else INACTIVE_ALPHA
            // Inactive providers still report taps; the callback decides what to do with them.
            itemView.setOnClickListener { onClick(model) }
        }
    }

    companion object {
        private const val INACTIVE_ALPHA = 0.5f
    }
}
