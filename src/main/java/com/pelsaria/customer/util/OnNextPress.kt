package com.pelsaria.customer.util

/**
 * The keyboard's action key was pressed on a field (see setDoneListener in core/ViewExtension.kt).
 */
interface OnNextPress {
    fun onNextPress()
}
