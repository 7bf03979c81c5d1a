/*
 * Launch activity that also records the device's country in DrukCustomer.currentCountry. It
 * answers the HasToolbar calls directly on the support action bar, which onCreate takes from
 * R.id.toolbar. Because every call goes through supportActionBar?., a call made before that action
 * bar is set does nothing.
 */
package com.pelsaria.customer.ui.activities.splash

import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.pelsaria.customer.R
import com.pelsaria.customer.di.DrukCustomer
import com.pelsaria.customer.di.component.ActivityComponent
import com.pelsaria.customer.ui.activities.authentication.fragment.SplashFragment
import com.pelsaria.customer.ui.base.BaseActivity
import com.pelsaria.customer.ui.base.HasToolbar
import com.pelsaria.customer.util.CountryDetector

/**
 * Launcher. Shows SplashFragment in the authentication layout; the fragment then opens the login
 * screen or the home activity.
 */
class SplashActivity : BaseActivity(), HasToolbar {

    override fun inject(activityComponent: ActivityComponent) {
        activityComponent.inject(this)
    }

    override fun findContentView(): Int = R.layout.authentication_activity

    override fun findFragmentPlaceHolder(): Int = R.id.fragmentContainer

    /**
     * Empty, since this screen has no drawer to open.
     */
    override fun openDrawer() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The action bar is set before SplashFragment is loaded, so the fragment's toolbar calls
        // reach it.
        setToolbar(findViewById(R.id.toolbar))
        // A recreated activity already has its fragments back.
        if (savedInstanceState == null)
            load(SplashFragment::class.java).add(false)
        // Runs on every creation, recreation included. If getInstance returns null, the safe call
        // yields null and toString stores the text "null".
        DrukCustomer.currentCountry = CountryDetector.getInstance(this)?.currentCountryIso.toString()
    }

    override fun setToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
    }

    override fun showToolbar(b: Boolean) {
        supportActionBar?.let {
            if (b) it.show() else it.hide()
        }
    }

    override fun setToolbarTitle(title: CharSequence) {
        supportActionBar?.title = title
    }

    override fun setToolbarTitle(title: Int) {
        supportActionBar?.setTitle(title)
    }

    override fun showBackButton(b: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(b)
    }

    override fun setToolbarColor(color: Int) {
        // color is applied as a background resource id, not as a colour value. If the layout has
        // no toolbar view, the safe call does nothing.
        findViewById<Toolbar>(R.id.toolbar)?.setBackgroundResource(color)
    }

    override fun setToolbarElevation(isVisible: Boolean) {
        // 8f gives the bar a shadow and 0f removes it.
        supportActionBar?.elevation = if (isVisible) 8f else 0f
    }
}
