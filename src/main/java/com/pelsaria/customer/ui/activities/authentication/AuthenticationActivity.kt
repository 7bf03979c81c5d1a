/*
 * Entry screen for authentication. It installs the layout toolbar as the support action bar and
 * loads either the fragment class from the "first_page" extra or SplashFragment into the
 * container. It then records the device country in DrukCustomer.currentCountry. Fragments drive
 * the toolbar through the HasToolbar methods, which act on the support action bar, and every
 * resume calls the base class's updateApplication.
 */
package com.pelsaria.customer.ui.activities.authentication

import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar

import com.pelsaria.customer.R
import com.pelsaria.customer.core.Session
import com.pelsaria.customer.di.DrukCustomer
import com.pelsaria.customer.di.component.ActivityComponent
import com.pelsaria.customer.ui.activities.authentication.fragment.SplashFragment
import com.pelsaria.customer.ui.base.BaseActivity
import com.pelsaria.customer.ui.base.HasToolbar
import com.pelsaria.customer.util.CountryDetector
import com.pelsaria.customer.util.Druck

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import javax.inject.Inject

class AuthenticationActivity : BaseActivity(), HasToolbar {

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
        // The toolbar is bound before the first fragment loads, so that fragment can already show,
        // hide or title it.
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
        // If getInstance returns null, the safe call yields null and Kotlin's toString stores the
        // text "null" as the country rather than leaving it empty.
        val countryDetector = CountryDetector.getInstance(this)
        DrukCustomer.currentCountry = countryDetector?.currentCountryIso.toString()
    }

    private fun printHashKey() {
        try {
            val info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            for (signature in info.signatures) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                val something = String(Base64.encode(md.digest(), 0))
                Druck.i("printHashKey", "Hash Key: $something")
            }
        } catch (e: NoSuchAlgorithmException) {
            Druck.e("NoSuchAlgorithmException", "printHashKey()", e)
        } catch (e: Exception) {
            Druck.e("NoSuchAlgorithmException", "printHashKey()", e)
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

    override fun setToolbarColor(color: Int) {

    }

    override fun showBackButton(b: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(b)
    }

    override fun setToolbarElevation(isVisible: Boolean) {
        // The shadow is 8 when the toolbar should look raised and 0 otherwise.
        supportActionBar?.elevation = if (isVisible) 8f else 0f
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the foreground, not only on first creation, after the base
        // class's own resume handling.
        updateApplication()
    }
}
