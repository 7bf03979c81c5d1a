/*
 * Shows a web page whose URL comes from the fragment arguments inside a WebView and, when a ticket
 * id argument is present, offers a button that sends the rendered page to the Android print
 * service as an A4 job. bindData reads the title, ticketId, is_from_event and url arguments, sets
 * up the toolbar and WebView, and ties the button's visibility to ticketId. createPdfFromWebView
 * reads the stored ticketId again to name the print job, so bindData must run before the button
 * can be pressed.
 */
package com.pelsaria.customer.ui.activities.home.fragment

import android.print.PrintAttributes
import android.webkit.WebView
import android.webkit.WebViewClient
import com.pelsaria.customer.R
import com.pelsaria.customer.core.hideView
import com.pelsaria.customer.core.showView
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.base.BaseFragment
import android.content.Context
import android.print.PrintManager
import kotlinx.android.synthetic.main.home_fragment_cmspage.*

class CMSPageFragment : BaseFragment() {

    // Set once in bindData from the arguments; a null or empty value hides the download button.
    private var ticketId: String? = null

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun bindData() {
        toolbar.showToolbar(true)
        toolbar.showBackButton(true)
        arguments!!.getString("title")?.let { toolbar.setToolbarTitle(it) }
        ticketId = arguments?.getString("ticketId")
        if (arguments?.getBoolean("is_from_event") == true) {
            toolbar.setToolbarBackIcon(R.drawable.ic_black_arrow_event)
        }

        webview.webViewClient = MyBrowser()
        webview.settings.loadsImagesAutomatically = true
        webview.settings.javaScriptEnabled = true
        webview.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
        // The load is posted to the WebView's message queue, so it runs after bindData returns; a
        // missing url argument loads an empty string.
        webview.post { webview.loadUrl(arguments!!.getString("url") ?: "") }

        if (!ticketId.isNullOrEmpty()) {
            buttonDownloadTicket.showView()
        } else {
            buttonDownloadTicket.hideView()
        }
        buttonDownloadTicket.setOnClickListener {
            createPdfFromWebView()
        }
    }

    private fun createPdfFromWebView() {
        val printManager =
            context?.getSystemService(Context.PRINT_SERVICE) as PrintManager
        // The adapter and the print job share one name, for example ticket id 42 gives
        // "Ticket_42".
        val printAdapter = webview.createPrintDocumentAdapter("Ticket_$ticketId")
        val builder = PrintAttributes.Builder()
        builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4)
        printManager.print("Ticket_$ticketId", printAdapter, builder.build())
    }

    // Keeps every followed link inside the WebView
    private inner class MyBrowser : WebViewClient() {
        /**
         * Returning true marks the navigation as handled here, because view.loadUrl has already
         * started it.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    override fun createLayout(): Int {
        return R.layout.home_fragment_cmspage
    }
}
