package com.pelsaria.customer.ui.manager

import androidx.fragment.app.Fragment

/**
 * Performs fragment transactions in one container. ui.manager.FragmentManager is the
 * implementation that ActivityModule binds.
 */
interface FragmentHandler {

    /**
     * Puts the fragment into the container, either over the current one (isAdd) or in its place.
     * With addToBackStack the transaction is recorded under the fragment's class name.
     */
    fun openFragment(fragment: Fragment, isAdd: Boolean, addToBackStack: Boolean)

    /**
     * Pops the back stack down to and including the entry named tag; a null tag pops every entry.
     */
    fun clearFragmentHistory(tag: String?)
}
