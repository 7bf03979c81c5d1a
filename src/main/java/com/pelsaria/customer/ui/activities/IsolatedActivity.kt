/*
 * Hosts one fragment container in the authentication layout and exposes its toolbar to fragments
 * through the HasToolbar methods. onCreate first installs the layout's toolbar as the support
 * action bar. It then loads either the fragment class passed as the "first_page" extra or
 * SplashFragment. Later toolbar calls act on that support action bar.
 */
package com.pelsaria.customer.ui.activities

import android.os.Bundle

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar

import com.pelsaria.customer.R
import com.pelsaria.customer.core.Session
import com.pelsaria.customer.di.component.ActivityComponent
import com.pelsaria.customer.ui.activities.authentication.fragment.SplashFragment
import com.pelsaria.customer.ui.base.BaseActivity
import com.pelsaria.customer.ui.base.HasToolbar

import javax.inject.Inject

class IsolatedActivity : BaseActivity(), HasToolbar {

    /**
     * Set only by setToolbar; reading it before then throws, because it is lateinit.
     */
    lateinit var mSupportActionBar: ActionBar

    @Inject
    lateinit var session: Session

    override fun inject(activityComponent: ActivityComponent) {
        activityComponent.inject(this)
    }

    override fun findContentView(): Int {
        return R.layout.authentication_activity
    }

    override fun findFragmentPlaceHolder(): Int = R.id.fragmentContainer

    override fun openDrawer() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before any fragment is loaded, so fragment toolbar calls find an action bar in
        // place.
        setToolbar(findViewById(R.id.toolbar))
        // Open the requested first page with the intent extras, otherwise start at the splash screen
        when (val firstPage = intent.getSerializableExtra("first_page")) {
            is Class<*> -> intent.extras?.let {
                // The fragment receives the whole extras bundle, including the "first_page" entry
                // itself.
                load(firstPage)
                    .setBundle(it).add(false)
            }
            else -> load(SplashFragment::class.java).add(false)
        }
    }

    override fun setToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        // The !! throws if setSupportActionBar left no action bar; the other methods use the
        // nullable supportActionBar instead.
        mSupportActionBar = supportActionBar!!
    }

    override fun showToolbar(b: Boolean) {
        supportActionBar?.let {
            when (b) {
                true -> it.show()
                false -> it.hide()
            }
        }
    }

    override fun setToolbarTitle(title: CharSequence) {
        supportActionBar?.title = title
    }

    override fun setToolbarTitle(title: Int) {
        supportActionBar?.setTitle(title)
    }

    override fun setToolbarBackIcon(icon: Int) {
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(icon)
    }

    override fun setToolbarColor(color: Int) {
        // The value is applied as a background resource id, not a colour int, and nothing happens
        // if the layout has no toolbar view.
        if (findViewById<Toolbar>(R.id.toolbar) != null) {
            findViewById<Toolbar>(R.id.toolbar).setBackgroundResource(color)
        }
    }

    fun setBackButton() {
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun showBackButton(b: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(b)
    }

    override fun setToolbarElevation(isVisible: Boolean) {
        supportActionBar?.elevation = if (isVisible) 8f else 0f
    }
}
