/*
 * Checks a cold start through the launcher: the application class is DrukCustomer, the first
 * activity is the splash, and once the splash reports its video finished the login page is in the
 * container with its mobile field and a Go button visible.
 */
package com.pelsaria.customer

import android.widget.EditText
import com.google.android.material.button.MaterialButton
import com.pelsaria.customer.di.DrukCustomer
import com.pelsaria.customer.ui.activities.authentication.fragment.LoginFragment
import com.pelsaria.customer.ui.activities.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherPlaysSplashThenShowsLogin() {
        assertTrue(RuntimeEnvironment.getApplication() is DrukCustomer)
        val activity = AppDriver.launch()
        assertTrue(activity is SplashActivity)
        // Until this completion is reported and the looper idled, the login checks below have
        // nothing to find.
        AppDriver.finishSplash(activity)

        // currentFragment reads the fragmentContainer slot, so this holds only once the splash has
        // handed that slot to the login page.
        assertTrue(AppDriver.currentFragment(activity) is LoginFragment)
        val mobile = activity.findViewById<EditText>(R.id.editTextMobile)
        assertTrue(mobile.isShown)
        val go = activity.findViewById<MaterialButton>(R.id.buttonGo)
        assertTrue(go.isShown)
        assertEquals("Go", go.text.toString())
    }
}
