/*
 * Toolbar contract for host activities, letting fragments set its title, colour, elevation,
 * visibility and back button or open the drawer; setToolbarBackIcon defaults to doing nothing.
 */
package com.pelsaria.customer.ui.base

import androidx.appcompat.widget.Toolbar

interface HasToolbar {
    fun setToolbar(toolbar: Toolbar)
    fun setToolbarTitle(title: CharSequence)
    fun setToolbarTitle(title: Int)
    fun showBackButton(show: Boolean)
    fun setToolbarBackIcon(icon: Int) {}
    fun openDrawer()
    fun showToolbar(showToolbar: Boolean)
    fun setToolbarColor(color: Int)
    fun setToolbarElevation(showElevation: Boolean)
}
