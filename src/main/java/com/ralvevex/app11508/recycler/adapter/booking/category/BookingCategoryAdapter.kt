/*
 * Lists booking categories using a row layout taken from the booking template that menuController
 * returns. A tap asks the navigation controller to open the services for that category, passing
 * its id and title. setBookingCategories replaces the whole list and redraws it.
 */
package com.ralvevex.app11508.recycler.adapter.booking.category

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.BookingCategory
import com.ralvevex.app11508.recycler.holder.booking.category.BookingCategoryViewHolder

class BookingCategoryAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BookingCategoryViewHolder>() {

    private val bookingCategories = mutableListOf<BookingCategory>()

    fun setBookingCategories(bookingCategories: List<BookingCategory>) {
        this.bookingCategories.clear()
        this.bookingCategories.addAll(bookingCategories)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = bookingCategories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingCategoryViewHolder {
        // The layout is read from the template each time a holder is created, so each row uses
        // whichever template menuController returns at that moment. The holder also receives
        // menuController for its own use.
        val layoutId = menuController.getBookingTemplate().bookingCategoryLayoutRes
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return BookingCategoryViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: BookingCategoryViewHolder, position: Int) {
        holder.bind(bookingCategories[position])
        holder.itemView.setOnClickListener {
            menuController.getNavigationController()
                    .goBookingServices(bookingCategories[position].getId(),
                            bookingCategories[position].getTitle())
        }
    }
}
