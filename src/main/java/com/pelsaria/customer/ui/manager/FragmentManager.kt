package com.pelsaria.customer.ui.manager

import androidx.fragment.app.Fragment
import javax.inject.Inject
import javax.inject.Named

/**
 * Fragment transactions in the activity's place holder view. Transactions are committed allowing
 * state loss, because navigation often follows a network answer that can arrive after the
 * activity saved its state.
 */
class FragmentManager @Inject constructor(
    private val fragmentManager: androidx.fragment.app.FragmentManager,
    @Named("placeholder") private val placeHolder: Int
) : FragmentHandler {

    override fun openFragment(fragment: Fragment, isAdd: Boolean, addToBackStack: Boolean) {
        val tag = fragment.javaClass.simpleName
        val transaction = fragmentManager.beginTransaction()
        if (isAdd)
            transaction.add(placeHolder, fragment, tag)
        else
            transaction.replace(placeHolder, fragment, tag)
        if (addToBackStack)
            transaction.addToBackStack(tag)
        transaction.commitAllowingStateLoss()
    }

    override fun clearFragmentHistory(tag: String?) {
        // Popping after onSaveInstanceState throws, and the stack is restored with the state
        // anyway, so the call is skipped then.
        if (!fragmentManager.isStateSaved)
            fragmentManager.popBackStack(tag, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
