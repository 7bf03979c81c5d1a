/*
 * Hosts a web page in a WebView loaded from the "url" argument and watches each finished page load
 * to decide where the user goes next. A finished URL containing "home/success" replaces this
 * fragment with a receipt screen, the return-trip receipt when isReturnBusSelection is true, and
 * hands it the same arguments bundle. A URL containing "home/fail" restarts the home activity with
 * the back stack cleared. The close button asks for confirmation before leaving.
 */
package com.pelsaria.customer.ui.activities.home.fragment.bus

import android.graphics.Bitmap
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.pelsaria.customer.R
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.AppUtil
import com.pelsaria.customer.util.OnConfirmationListener
import kotlinx.android.synthetic.main.home_worldline.*

class WorldLineFragment : BaseFragment() {

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun bindData() {
        toolbar.showToolbar(false)
        imageButtonClose.setOnClickListener { openBackDialog() }
        // A missing url argument loads an empty string, while a missing arguments bundle throws.
        webview.loadUrl(arguments!!.getString("url") ?: "")
        webview.settings.javaScriptEnabled = true
        webview.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                // Page console output goes to logcat; returning the super result keeps the default
                // handling.
                consoleMessage?.message()?.let { Log.e("onConsoleMessage", it) }
                return super.onConsoleMessage(consoleMessage)
            }
        }
        webview.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // the payment page redirects to a success or fail URL when done
                if (url!!.contains("home/success")) {
                    // A missing isReturnBusSelection key reads as false and leads to the one-way
                    // receipt.
                    if (arguments?.getBoolean("isReturnBusSelection")!!) {
                        navigator
                            .load(ReturnBusReceiptFragment::class.java)
                            .setBundle(arguments!!)
                            .replace(true)
                    } else {
                        navigator
                            .load(BusReceiptFragment::class.java)
                            .setBundle(arguments!!)
                            .replace(true)
                    }
                } else if (url.contains("home/fail")) {
                    navigator.loadActivity(HomeActivityNew::class.java).byFinishingAll().start()
                }
            }
        }
    }

    private fun openBackDialog() {
        AppUtil.showConfirmationPopup(R.string.sure_want_cancel, object : OnConfirmationListener {
            override fun onConfirm() {
                // The fragment's own back handling runs first, then the navigator goes back.
                onBackActionPerform()
                navigator.goBack()
            }

            // Declining keeps the page open with no other effect.
            override fun onDecline() {
            }
        }, context!!)
    }

    override fun createLayout(): Int {
        return R.layout.home_worldline
    }


}
