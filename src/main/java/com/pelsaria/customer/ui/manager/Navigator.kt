package com.pelsaria.customer.ui.manager

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * Screen navigation as the fragments see it. BaseActivity implements it, and ActivityModule binds
 * the activity itself as the Navigator of its graph.
 */
interface Navigator {

    /**
     * Prepares a fragment of the given class for the activity's place holder. Nothing happens
     * until add or replace is called on the returned performer. The class is taken as Class<*>
     * because the hosts pass the Serializable "first_page" extra straight through.
     */
    fun load(tClass: Class<*>): FragmentActionPerformer

    fun loadActivity(aClass: Class<out Activity>): ActivityStarter.ActivityBuilder

    /**
     * Same as loadActivity(aClass).setPage(pageTClass): the host opens pageTClass first.
     */
    fun loadActivity(aClass: Class<out Activity>, pageTClass: Class<out Fragment>): ActivityStarter.ActivityBuilder

    /**
     * Behaves like the back key: the current fragment may intercept it, otherwise the back stack
     * pops or the activity finishes.
     */
    fun goBack()
}
