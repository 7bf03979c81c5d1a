package com.pelsaria.customer

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelsaria.standin.StandInServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Drives the app as the tests and the start command see it: stand-in backend, launcher activity, main looper. */
object AppDriver {
    val server: StandInServer by lazy { StandInServer.start().pointAppAtMe() }

    /** Runs the main looper until [done] holds (network answers arrive on other threads) or 10 s pass. */
    fun idleUntil(done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(20)
        }
    }

    /** Starts the activity that the manifest declares as launcher, as the system would. */
    fun launch(): FragmentActivity {
        server
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get() as FragmentActivity
        idleUntil()
        return activity
    }

    /** The splash video has played: the host has no video decoder, so its completion is reported as the player would. */
    fun finishSplash(activity: FragmentActivity) {
        shadowOf(activity.findViewById<VideoView>(R.id.videoView)).onCompletionListener.onCompletion(null)
        idleUntil()
    }

    fun currentFragment(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    /** What the screen shows: each visible text, hint and button label, top to bottom. */
    fun screenText(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView) {
                val label = v.text?.toString().orEmpty().ifEmpty { (v as? EditText)?.hint?.toString().orEmpty() }
                if (label.isNotBlank()) out += "${v.javaClass.simpleName}: $label"
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }
}
