/*
 * Plays a bundled splash video and, when it ends, routes to LoginFragment if the session has no
 * user, or to HomeActivityNew otherwise. The videoCompleted flag is set only in the completion
 * listener. Once it is set, onStart stops reapplying full screen and onResume stops restarting the
 * video. Before that, onPause pauses playback and onResume starts it again.
 */
package com.pelsaria.customer.ui.activities.authentication.fragment

import android.net.Uri
import android.util.Log
import android.view.WindowManager
import android.widget.VideoView
import com.pelsaria.customer.R
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.base.BaseFragment

class SplashFragment : BaseFragment() {

    /**
     * Starts false and is set to true once the video completes; the shown code never resets it.
     */
    private var videoCompleted = false

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun bindData() {
        toolbar.showToolbar(false)
        initViewObjects()
        playVideo()
    }

    override fun onStart() {
        super.onStart()
        // The window is full screen only between onStart and onStop, until the video has finished.
        // Clearing the flag in onStop gives later screens their status bar back.
        if (!videoCompleted) activity?.window!!.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }

    override fun onStop() {
        super.onStop()
        activity?.window!!.clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

    }


    override fun onResume() {
        super.onResume()
        if (!videoCompleted) view!!.findViewById<VideoView>(R.id.videoView).start()
    }


    private fun initViewObjects() {


    }

    private fun playVideo() {
        try {
            // Builds an android.resource URI from the package name and the raw resource id, a form
            // that VideoView accepts for packaged media.
            val uri = "android.resource://" + activity?.packageName + "/" + R.raw.splash

            view!!.findViewById<VideoView>(R.id.videoView).setVideoURI(Uri.parse(uri))

            // Errors are only logged, and returning false leaves VideoView's default error
            // handling in place.
            view!!.findViewById<VideoView>(R.id.videoView).setOnErrorListener { mp, what, extra ->
                Log.e("TAG","$what+++$extra,$uri")
                false
            }
            Log.e("TAG",uri)
            // When the intro video ends, go to login or straight to home
            view!!.findViewById<VideoView>(R.id.videoView).setOnCompletionListener {
                // Set before navigating, so any later onStart or onResume on this fragment leaves
                // the window and the video alone.
                videoCompleted = true
                if (session.user == null) {

                    navigator.load(LoginFragment::class.java).add(false)

                } else {
                    navigator.loadActivity(HomeActivityNew::class.java).byFinishingAll().start()
                }
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }

    }


    override fun onPause() {
        super.onPause()
        view!!.findViewById<VideoView>(R.id.videoView).pause()
    }

    override fun createLayout(): Int {
        return R.layout.authentication_fragment_splash
    }

}
