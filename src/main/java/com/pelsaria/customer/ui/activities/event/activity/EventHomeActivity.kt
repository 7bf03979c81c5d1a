/*
 * Hosts fragments in fragmentContainer inside the authentication_activity layout, under a toolbar
 * that fragments control through HasToolbar. onCreate installs the toolbar first, then adds either
 * the fragment class passed in the "first_page" extra or SplashFragment. The toolbar methods act
 * on the support action bar that setToolbar installs.
 */
package com.pelsaria.customer.ui.activities.event.activity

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

class EventHomeActivity : BaseActivity(), HasToolbar {

    /**
     * Assigned only in setToolbar, so reading it before then throws.
     */
    lateinit var mSupportActionBar: ActionBar


    @Inject
    lateinit var session: Session


    override fun openDrawer() {

    }

    override fun inject(activityComponent: ActivityComponent) {
        activityComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setToolbar(toolbar)
        // Any extra that is not a Class becomes null through as?, and the activity falls back to
        // SplashFragment.
        val launchPage: Class<*>? = intent.getSerializableExtra("first_page") as? Class<*>
        if (launchPage != null) {
            // Extras cannot be null here, because launchPage was read from them. The whole bundle,
            // first_page included, is handed to the fragment.
            intent.extras?.let {
                load(launchPage)
                        .setBundle(it)
                        .add(false)
            }
        } else {
            load(SplashFragment::class.java).add(false)
        }
    }

    override fun setToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        // setSupportActionBar has just installed an action bar, so the non-null assertion holds.
        mSupportActionBar = supportActionBar!!
    }

    override fun showToolbar(b: Boolean) {
        if (supportActionBar != null) supportActionBar?.apply { if (b) show() else hide() }
    }

    override fun setToolbarTitle(title: CharSequence) {
        if (supportActionBar != null) supportActionBar!!.title = title
    }

    override fun setToolbarTitle(title: Int) {
        if (supportActionBar != null) supportActionBar!!.setTitle(title)
    }

    /**
     * Unlike showBackButton, this also replaces the up indicator with ic_back.
     */
    fun setBackButton() {
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun showBackButton(b: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(b)
    }

    override fun setToolbarBackIcon(icon: Int) {
        // Finds the toolbar by id on each call instead of using the action bar.
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(icon)
    }

    override fun setToolbarColor(color: Int) {
        findViewById<Toolbar>(R.id.toolbar)?.setBackgroundResource(color)
    }

    override fun setToolbarElevation(isVisible: Boolean) {
        // ActionBar elevation is given in pixels, so this sets 8 px, not 8 dp.
        if (supportActionBar != null) supportActionBar!!.elevation = if (isVisible) 8f else 0f
    }

    override fun findContentView(): Int {
        return R.layout.authentication_activity
    }

    override fun findFragmentPlaceHolder(): Int {
        return R.id.fragmentContainer
    }


}
