package com.pelsaria.customer.ui.manager

import android.os.Bundle
import androidx.fragment.app.Fragment
import javax.inject.Inject

/**
 * Creates the fragment that Navigator.load asks for and hands back the performer that shows it.
 */
class FragmentNavigationFactory @Inject constructor(private val fragmentHandler: FragmentHandler) {

    /**
     * The class must be a Fragment with a public no-argument constructor.
     */
    fun make(tClass: Class<*>): FragmentActionPerformer {
        val fragment = tClass.getDeclaredConstructor().newInstance() as Fragment
        return FragmentActionPerformer(fragmentHandler, fragment)
    }
}

/**
 * One pending fragment navigation. setBundle and clearHistory return the performer so they can be
 * chained; add or replace ends the chain.
 */
class FragmentActionPerformer(private val fragmentHandler: FragmentHandler, val fragment: Fragment) {

    /**
     * The bundle becomes the fragment's arguments.
     */
    fun setBundle(bundle: Bundle?): FragmentActionPerformer {
        fragment.arguments = bundle
        return this
    }

    /**
     * Pops the back stack before the fragment is shown: down to and including the entry named tag,
     * or all of it when tag is null.
     */
    fun clearHistory(tag: String? = null): FragmentActionPerformer {
        fragmentHandler.clearFragmentHistory(tag)
        return this
    }

    /**
     * Shows the fragment on top of the current one, which stays in the container.
     */
    fun add(addToBackStack: Boolean) {
        fragmentHandler.openFragment(fragment, true, addToBackStack)
    }

    /**
     * Shows the fragment in place of whatever the container holds.
     */
    fun replace(addToBackStack: Boolean) {
        fragmentHandler.openFragment(fragment, false, addToBackStack)
    }
}
