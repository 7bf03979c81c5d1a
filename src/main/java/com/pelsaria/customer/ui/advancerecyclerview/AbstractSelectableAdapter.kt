package com.pelsaria.customer.ui.advancerecyclerview

/**
 * A paging adapter whose items can be selected. With selection mode 0 one item is selected at a
 * time: selecting another clears the previous one, and selecting the selected one again changes
 * nothing. With any other mode each selection toggles its item.
 *
 * previousSelectedItem and previousSelectedItemIndex hold the last selected item and its
 * position; screens seed them before setItems when an item arrives already selected. Both the
 * property form and setPreviousSelectedItem/setPreviousSelectedItemIndex are used by callers.
 */
abstract class AbstractSelectableAdapter<VH : SelectableViewHolder<T>, T : AbstractSelectableAdapter.Selectable>(
    private val selectionMode: Int
) : AdvanceRecycleViewAdapter<VH, T>() {

    interface Selectable {
        var isSelected: Boolean
    }

    var previousSelectedItem: T? = null
        @JvmName("assignPreviousSelectedItem") set

    var previousSelectedItemIndex: Int = -1
        @JvmName("assignPreviousSelectedItemIndex") set

    private val selectionChangeListeners = ArrayList<OnSelectionChangeListener<T>>()

    open fun getSelectionMode(): Int = selectionMode

    fun setPreviousSelectedItem(item: T?) {
        previousSelectedItem = item
    }

    fun setPreviousSelectedItemIndex(index: Int) {
        previousSelectedItemIndex = index
    }

    fun addSelectionChangeListener(listener: OnSelectionChangeListener<T>) {
        selectionChangeListeners.add(listener)
    }

    abstract fun onBindSelectedViewHolder(holder: VH, position: Int, item: T)

    override fun onBindDataHolder(holder: VH, position: Int, item: T) {
        onBindSelectedViewHolder(holder, position, item)
    }

    /**
     * Selects the item at position (or toggles it, outside mode 0), redraws the rows involved
     * and tells the listeners. Positions outside the list are ignored.
     */
    fun select(position: Int) {
        if (position < 0 || position >= items.size) return
        val item = getItem(position)
        if (getSelectionMode() == 0) {
            if (item.isSelected && item === previousSelectedItem) return
            val previous = previousSelectedItem
            val previousIndex = previousSelectedItemIndex
            if (previous != null && previous !== item) {
                previous.isSelected = false
                if (previousIndex >= 0 && previousIndex < items.size) notifyItemChanged(previousIndex)
                selectionChangeListeners.forEach { it.onSelectionChange(previous, false) }
            }
            item.isSelected = true
        } else {
            item.isSelected = !item.isSelected
        }
        previousSelectedItem = item
        previousSelectedItemIndex = position
        notifyItemChanged(position)
        selectionChangeListeners.forEach { it.onSelectionChange(item, item.isSelected) }
    }
}
