/*
 * Shows a web page in a WebView and acts on the URL of each page that finishes loading, treating
 * "home/success" and "home/fail" as the payment outcome. When opened with FOR_OFFER_RIDE, it hands
 * RESULT_OK or RESULT_CANCELED back to the calling activity and finishes. Otherwise, success calls
 * confirmRide on HomeViewModel, and failure restarts HomeActivityNew with all other activities
 * finished. The observer registered in onCreate handles the confirmRide reply.
 */
package com.pelsaria.customer.ui.activities.home.fragment.car

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.data.pojo.ResponseBody
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.AppUtil
import com.pelsaria.customer.util.OnConfirmationListener
import kotlinx.android.synthetic.main.home_worldline.*

class WorldCarLineFragment : BaseFragment() {
    // Built on first use through viewModelFactory, so that factory must be set before this
    // property is read.
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance so the confirmRide reply triggered from
        // onPageFinished reaches this fragment.
        registerObserver()
    }

    override fun inject(fragmentComponent: FragmentComponent){
        fragmentComponent.inject(this)
    }

    private fun registerObserver() {
        homeViewModel.anyLiveData.observe(this, { responseBody:ResponseBody<Any> ->
            hideLoader()
            // Only code 1 counts as confirmed; any other code shows the server message and stays
            // on this screen.
            when(responseBody.responseCode){
                1 ->{
                    navigator.load(RateDriverFragment::class.java)
                        .setBundle(Bundle().apply {
                            // Keys are renamed on the way: "rideId" goes out as "ride_id" and
                            // "driverId" as "user_id".
                            putString("ride_id",arguments?.getString("rideId"))
                            putString("user_id", arguments?.getString("driverId")) /*it has driver id*/
                        })
                        .replace(true)
                }
                else ->{
                    showErrorMessage(responseBody.message)
                }
            }
        })
    }

    override fun bindData() {
        toolbar.showToolbar(false)
        imageButtonClose.setOnClickListener {
            AppUtil.showConfirmationPopup(R.string.sure_want_cancel,object : OnConfirmationListener{
                override fun onConfirm() {
                    // The same outcome as a "home/fail" page: offer-ride callers get
                    // RESULT_CANCELED, and others land on a fresh HomeActivityNew.
                    if(forOfferRide){
                        activity!!.setResult(Activity.RESULT_CANCELED,Intent())
                        activity!!.finish()
                    }else{
                        navigator.loadActivity(HomeActivityNew::class.java).byFinishingAll().start()
                    }
                }

                override fun onDecline() {
                }
            },context!!)
        }
        // A missing "url" argument becomes an empty string instead of null.
        val url = arguments!!.getString("url")?:""
        Log.e("url",url)
        webview.loadUrl(url)
        webview.settings.javaScriptEnabled=true
        webview.webChromeClient = object : WebChromeClient(){
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                return super.onConsoleMessage(consoleMessage)
            }
        }
        webview.webViewClient =object :WebViewClient(){
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }


            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The match is a substring test, so a URL such as ".../home/success?ref=7" counts
                // as success; the success check runs before the fail check.
                if(url!!.contains("home/success")){
                    if(forOfferRide){
                        activity!!.setResult(Activity.RESULT_OK,Intent())
                        activity!!.finish()
                    }else{
                        showLoader()
                        // Needs a "parameter" Parcelable in arguments; without one the non-null
                        // assertion throws.
                        homeViewModel.confirmRide(arguments?.getParcelable("parameter")!!)
                    }
                }else if(url.contains("home/fail")){
                    if(forOfferRide){
                        activity!!.setResult(Activity.RESULT_CANCELED,Intent())
                        activity!!.finish()
                    }else{
                        navigator.loadActivity(HomeActivityNew::class.java).byFinishingAll().start()
                    }
                }
            }


        }



    }





    override fun createLayout() = R.layout.home_worldline

    override fun onBackActionPerform(): Boolean {
        return false
    }

    // Becomes false when arguments are missing or lack the key.
    private val forOfferRide by lazy {
        arguments?.getBoolean("FOR_OFFER_RIDE") ?: false
    }
}
