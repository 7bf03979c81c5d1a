package com.pelsaria.customer.ui.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelsaria.customer.core.AppPreferences
import com.pelsaria.customer.di.HasComponent
import com.pelsaria.customer.di.Injector
import com.pelsaria.customer.di.component.ActivityComponent
import com.pelsaria.customer.di.component.DaggerActivityComponent
import com.pelsaria.customer.ui.manager.ActivityStarter
import com.pelsaria.customer.ui.manager.FragmentActionPerformer
import com.pelsaria.customer.ui.manager.FragmentNavigationFactory
import com.pelsaria.customer.ui.manager.Navigator
import com.pelsaria.customer.util.LocationManager
import com.pelsaria.customer.util.MediaSelectHelper
import javax.inject.Inject

/**
 * Host of every screen: it owns the activity graph, is the Navigator of its fragments and shows
 * them in the view findFragmentPlaceHolder() names.
 */
abstract class BaseActivity : AppCompatActivity(), Navigator, HasComponent<ActivityComponent> {

    @Inject
    lateinit var navigationFactory: FragmentNavigationFactory

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var locationManager: LocationManager

    @Inject
    lateinit var appPreferences: AppPreferences

    @Inject
    lateinit var activityStarter: ActivityStarter

    /**
     * One picker helper per activity, shared by its fragments (BaseFragment reads it in onCreate).
     */
    val mediaSelectHelper: MediaSelectHelper by lazy { MediaSelectHelper(this) }

    /**
     * Built on first use. Fragments restored by super.onCreate ask for it while attaching, so it
     * must not depend on anything set later.
     */
    private val activityComponent: ActivityComponent by lazy {
        DaggerActivityComponent.builder()
            .bindApplicationComponent(Injector.INSTANCE.applicationComponent)
            .bindActivity(this)
            .build()
    }

    private var progressDialog: ProgressDialog? = null

    abstract fun findContentView(): Int

    abstract fun findFragmentPlaceHolder(): Int

    abstract fun inject(activityComponent: ActivityComponent)

    override fun getComponent(): ActivityComponent = activityComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, which may re-attach saved fragments that use the
        // navigator and the view model factory.
        inject(activityComponent)
        super.onCreate(savedInstanceState)
        progressDialog = supportFragmentManager.fragments.filterIsInstance<ProgressDialog>().firstOrNull()
        setContentView(findContentView())
        locationManager.setActivity(this)
    }

    /**
     * The fragment shown in the place holder, or null while it is empty.
     */
    val currentFragment: BaseFragment?
        get() = supportFragmentManager.findFragmentById(findFragmentPlaceHolder()) as? BaseFragment

    /**
     * Called from onResume: the application-wide LocationManager works for the activity on screen.
     */
    fun updateApplication() {
        locationManager.setActivity(this)
    }

    /**
     * Subclasses that are HasToolbar hosts override this and keep the action bar they get.
     */
    open fun setToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
    }

    override fun load(tClass: Class<*>): FragmentActionPerformer = navigationFactory.make(tClass)

    override fun loadActivity(aClass: Class<out Activity>): ActivityStarter.ActivityBuilder = activityStarter.make(aClass)

    override fun loadActivity(aClass: Class<out Activity>, pageTClass: Class<out Fragment>): ActivityStarter.ActivityBuilder =
        activityStarter.make(aClass).setPage(pageTClass)

    override fun goBack() {
        onBackPressed()
    }

    /**
     * The current fragment sees the back key first; only when its onBackActionPerform returns true
     * does the back stack pop (or the activity finish).
     */
    override fun onBackPressed() {
        hideKeyboard()
        val fragment = currentFragment
        if (fragment == null || fragment.onBackActionPerform())
            super.onBackPressed()
    }

    fun hideKeyboard() {
        val view: View = currentFocus ?: window.decorView
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard() {
        val view: View = currentFocus ?: window.decorView
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Shows or hides the one loader of this activity. Repeated shows keep a single loader.
     */
    fun toggleLoader(show: Boolean) {
        if (show) {
            if (progressDialog == null && !isFinishing && !supportFragmentManager.isStateSaved) {
                // No tag: BaseDialog.show skips a tag that is still registered, as it is while the
                // loader hidden just before (hide, then show again in one answer) is being removed.
                progressDialog = ProgressDialog().also {
                    it.show(supportFragmentManager, null)
                }
            }
        } else {
            progressDialog?.dismissAllowingStateLoss()
            progressDialog = null
        }
    }
}
