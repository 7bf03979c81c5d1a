/*
 * Lists event categories as selectable labels on top of AbstractSelectableAdapter. The selection
 * mode given to the constructor is passed to the superclass and is also returned from
 * getSelectionMode. Binding copies each Category's name and isSelected flag onto one text view. A
 * click on a row calls select(), inherited from SelectableViewHolder, which is built with this
 * adapter.
 */
package com.pelsaria.customer.ui.activities.event.adpater

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.Category
import com.pelsaria.customer.ui.advancerecyclerview.AbstractSelectableAdapter
import com.pelsaria.customer.ui.advancerecyclerview.SelectableViewHolder

class EventCategoryAdapter(private val selectionMode: Int) :
    AbstractSelectableAdapter<EventCategoryAdapter.EventCategoryViewHolder, Category>(selectionMode) {
    override fun getSelectionMode(): Int {
        return this.selectionMode
    }

    override fun onBindSelectedViewHolder(holder: EventCategoryViewHolder, position: Int, item: Category) {
        holder.bind(item)
    }

    override fun createDataHolder(parent: ViewGroup, viewType: Int): EventCategoryViewHolder {
        return EventCategoryViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.event_row_category, parent, false)
        )
    }

    inner class EventCategoryViewHolder(val itemView: View) :
        SelectableViewHolder<Category>(itemView.rootView, this@EventCategoryAdapter) {
        fun bind(item: Category) {
            // The selected state is set from the item on every bind, so a recycled row never keeps
            // another category's state.
            itemView.findViewById<AppCompatTextView>(R.id.textViewCategory).isSelected =
                item.isSelected
            itemView.findViewById<AppCompatTextView>(R.id.textViewCategory).text =
                item.categoryName
        }

        override fun onClick(v: View) {
            super.onClick(v)
            select()
        }
    }
}
