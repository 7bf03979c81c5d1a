/*
 * Builds the settings screen of the home area, where each tappable row goes through one click
 * handler. That handler opens another fragment, a confirmation popup, a store page or a share
 * chooser. The view model is created lazily, and its two live data streams are observed from
 * onCreate, before any view exists. The toolbar, version label and row listeners are set up later
 * in bindData, because they read the view. Logout and account deletion both end in the same
 * sequence: the session is cleared except for the saved coordinates, and the app restarts at the
 * login screen.
 */
package com.pelsaria.customer.ui.activities.home.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.authentication.AuthenticationActivity
import com.pelsaria.customer.ui.activities.authentication.fragment.LoginFragment
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.AppUtil
import com.pelsaria.customer.util.OnConfirmationListener

/**
 * The fragment is the one click listener for all eleven rows wired in setListener, and each of
 * those ids has its own branch in onClick; a row registered without a matching branch would fall
 * through the when and do nothing.
 */
class SettingFragment : BaseFragment(), View.OnClickListener {

    /**
     * Lazy, so the view model is built on first read, which happens in registerObservers during
     * onCreate; viewModelFactory has to be set by then. Passing this scopes the view model to this
     * fragment rather than to the host activity.
     */
    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    override fun createLayout(): Int {
        return R.layout.home_fragment_setting
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers use the fragment itself as lifecycle owner rather than the view's, so they are
        // registered once per fragment instance and stay active across view recreation.
        registerObservers()
    }

    override fun bindData() {
        toolbar.apply {
            showToolbar(true)
            setToolbarTitle(getString(R.string.label_settings))
            showBackButton(true)
        }
        setListener()
        // The version text is built from a fixed string here, not read from the installed package.
        requireView().findViewById<AppCompatTextView>(R.id.textViewVersion).text =
            String.format("Current Version : %s", "3.4")
    }

    /**
     * Uses requireView, which throws if no view exists, so this only works from bindData or later,
     * never from onCreate.
     */
    private fun setListener() {
        requireView().findViewById<AppCompatTextView>(R.id.textViewChangePasswordLabel).setOnClickListener(
            this
        )
        requireView().findViewById<AppCompatTextView>(R.id.textViewRateAppLabel).setOnClickListener(
            this
        )
        requireView().findViewById<AppCompatTextView>(R.id.textViewHelpLabel).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewTermsLabel).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewPrivacyPolicyLabel)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewContactUsLabel).setOnClickListener(
            this
        )
        requireView().findViewById<AppCompatTextView>(R.id.textViewLogoutLabel).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewDeleteAccountLabel)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewSaveLocation).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewShareApp).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.textViewRideWithPelsaRia).setOnClickListener(
            this
        )

        // Facebook logins have no password to change
        if (session.user?.loginType.equals("F")) {
            // Calling equals on a nullable String is null-safe: when user or loginType is null the
            // comparison with "F" is false, so the row and its divider stay visible.
            requireView().findViewById<AppCompatTextView>(R.id.textViewChangePasswordLabel).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.viewDivider).visibility =
                View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.textViewChangePasswordLabel -> {
                navigator.load(ChangePasswordFragment::class.java).replace(true)
            }
            R.id.textViewRateAppLabel -> {
                // Tries the store app's market scheme first; if no installed app handles it,
                // startActivity throws ActivityNotFoundException and the same listing is opened as
                // a web URL instead. The fallback call has no catch of its own.
                val uri = Uri.parse("market://details?id=" + context?.packageName)
                val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
                // To count with Play market backstack, After pressing back button,
                // to taken back to our application, we need to add following flags to intent.
                myAppLinkToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY
                            or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                            or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                )
                try {
                    startActivity(myAppLinkToMarket)
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + context?.packageName)
                        )
                    )
                }
            }
            // Terms, privacy policy and help all open CMSPageFragment and differ only in the title
            // and url values placed in the bundle.
            R.id.textViewTermsLabel -> {
                val bundle = Bundle()
                bundle.putString(
                    "title",
                    getString(R.string.title_terms_and_conditions)
                )
                bundle.putString(
                    "url", Constant.CMSPage.TERMS_CONDITION
                )
                navigator.load(CMSPageFragment::class.java).setBundle(bundle).replace(true)
            }
            R.id.textViewPrivacyPolicyLabel -> {
                val bundle = Bundle()
                bundle.putString(
                    "title",
                    getString(R.string.event_privacy_policy)
                )
                bundle.putString(
                    "url", Constant.CMSPage.PRIVACY_POLICY
                )
                navigator.load(CMSPageFragment::class.java).setBundle(bundle).replace(true)
            }
            R.id.textViewHelpLabel -> {
                val bundle = Bundle()
                bundle.putString(
                    "title",
                    "Help & FAQ"
                )
                bundle.putString(
                    "url", Constant.CMSPage.HELP
                )
                navigator.load(CMSPageFragment::class.java).setBundle(bundle).replace(true)
            }
            R.id.textViewContactUsLabel -> {
                navigator.load(ContactUsFragment::class.java).replace(true)
            }
            R.id.textViewLogoutLabel -> {
                // Only onConfirm acts. The logout result does not come back here but through
                // anyLiveData, whose observer performs the session reset.
                AppUtil.showConfirmationPopup(
                    R.string.are_you_sure_logout,
                    object : OnConfirmationListener {
                        override fun onConfirm() {
                            homeViewModel.logout()
                        }

                        override fun onDecline() {

                        }
                    },
                    context!!
                )
            }
            R.id.textViewSaveLocation -> {
                navigator.load(SavedLocationFragment::class.java).replace(true)

            }
            R.id.textViewDeleteAccountLabel -> {
                // As with logout, the outcome arrives later through deleteAccountLiveData, which
                // decides between resetting the session and showing an error.
                AppUtil.showConfirmationPopup(
                    R.string.are_you_sure_delete,
                    object : OnConfirmationListener {
                        override fun onConfirm() {
                            homeViewModel.deleteAccount()
                        }

                        override fun onDecline() {

                        }
                    },
                    context!!
                )
            }
            R.id.textViewShareApp -> {
                // Any exception while building the share intent or starting the chooser is only
                // printed, so a failed share leaves the screen unchanged with no message.
                try {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(
                        Intent.EXTRA_SUBJECT, "My " + getString(R.string.app_name)

                    )
                    intent.putExtra(

                        Intent.EXTRA_TEXT,
                        "\n" + "Please install Tarvo App" + "\n\n" + "https://app-share.example"
                    )
                    startActivity(Intent.createChooser(intent, "choose one"))

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            R.id.textViewRideWithPelsaRia -> {
                // Opens the store listing of a separate package rather than anything inside this
                // app.
                rideWithDruk()
            }
        }
    }

    private fun registerObservers() {
        // Every emission triggers the reset, whatever the response body contains; no success code
        // is checked on this path.
        homeViewModel.anyLiveData.observe(this, { responseBody ->
            // Keep the last known location across the session reset
            val latitude = session.userLatitude
            val longitude = session.userLongitude
            session.clearSession()
            // Starting the authentication activity with byFinishingAll comes between clearing and
            // restoring, so the restore writes into the session after the new screen has been
            // requested.
            navigator.loadActivity(
                AuthenticationActivity::class.java,
                LoginFragment::class.java
            )
                .byFinishingAll().start()
            session.userLatitude = latitude
            session.userLongitude = longitude
        })

        homeViewModel.deleteAccountLiveData.observe(this) {
            // The loader is hidden on every response, success or not.
            hideLoader()
            // Only a responseCode of exactly 1 counts as success; any other value, such as 0,
            // keeps the user signed in and shows the server's message.
            if (it.responseCode == 1) {
                val latitude = session.userLatitude
                val longitude = session.userLongitude
                session.clearSession()
                navigator.loadActivity(
                    AuthenticationActivity::class.java,
                    LoginFragment::class.java
                )
                    .byFinishingAll().start()
                session.userLatitude = latitude
                session.userLongitude = longitude
            } else {
                showErrorMessage(it.message)
            }
        }
    }

    private fun rideWithDruk() {
        // The same package name feeds both the market URI and the web fallback, so changing it
        // here updates both targets.
        val packagerName = "com.pelsaria.driver"

        val uri = Uri.parse("market://details?id=$packagerName")
        val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
        // To count with Play market backstack, After pressing back button,
        // to taken back to our application, we need to add following flags to intent.
        myAppLinkToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY
                    or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        // Same pattern as the rate-app branch: market scheme first, web listing when no app
        // handles it.
        try {
            startActivity(myAppLinkToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packagerName")
                )
            )
        }

    }
}
