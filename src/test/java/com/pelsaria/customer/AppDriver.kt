package com.pelsaria.customer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.data.pojo.User
import com.pelsaria.customer.di.Injector
import com.pelsaria.standin.StandInServer
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Drives the app as the tests and the start command see it: stand-in backend, launcher activity, main looper. */
object AppDriver {
    val server: StandInServer by lazy { StandInServer.start().pointAppAtMe() }

    /** Runs the main looper until [done] holds (network answers arrive on other threads) or 30 s pass (a busy machine); without [done], once. */
    fun idleUntil(done: () -> Boolean = { true }): Boolean {
        val end = System.currentTimeMillis() + 30_000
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
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** The splash video has played: the host has no video decoder, so its completion is reported as the player would. */
    fun finishSplash(activity: FragmentActivity) {
        shadowOf(activity.findViewById<VideoView>(R.id.videoView)).onCompletionListener.onCompletion(null)
        idleUntil()
    }

    /** Signs [mobile] up through the app's own repository (OTP, then sign-up) and stores the user and token in its session. */
    fun signIn(mobile: String, firstName: String = "Sonam"): User {
        server
        val graph = Injector.INSTANCE.applicationComponent
        val users = graph.provideUserRepository()
        val otp = users.sendOTP(Parameter().apply { countryCode = "+975"; this.mobile = mobile }).blockingGet().responseBody!!
        assertEquals("a new number answers 15", 15, otp.responseCode)
        val created = users.signUp(Parameter().apply {
            countryCode = "+975"; this.mobile = mobile; name = "$firstName Choden"; email = "$mobile@customers.invalid"
            password = "secret99"; loginType = "S"; signupType = "Normal"; this.otp = otp.data.otp
        }).blockingGet().responseBody!!
        assertEquals(created.message, 1, created.responseCode)
        graph.providerSession().userSession = created.data.token!!
        graph.providerSession().user = created.data
        return created.data
    }

    /** Starts [host] as the app's navigator does (`loadActivity(host, page).addBundle(extras)`). */
    fun open(host: Class<out Activity>, page: Class<out Fragment>? = null, extras: Bundle? = null): FragmentActivity {
        server
        val intent = Intent(RuntimeEnvironment.getApplication(), host)
        page?.let { intent.putExtra("first_page", it) }
        extras?.let { intent.putExtras(it) }
        return start(intent)
    }

    /** Starts the activity that [from] asked the system to start (startActivity / startActivityForResult). */
    fun follow(from: Activity): FragmentActivity = start(shadowOf(from).nextStartedActivity!!)

    private val started = ArrayList<ActivityController<out Activity>>()

    fun start(intent: Intent): FragmentActivity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(type, intent).also { started += it }.setup().get() as FragmentActivity
        idleUntil()
        return activity
    }

    /** Rebuilds [activity] as a rotation does: its state saved, a new instance restored from it. */
    fun recreate(activity: Activity): FragmentActivity =
        (started.first { it.get() === activity }.recreate().get() as FragmentActivity).also { idleUntil() }

    /** Destroys the screens started here since the last call, as leaving them would (their timers stop). */
    fun closeAll() {
        started.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        started.clear()
    }

    fun currentFragment(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    /** Snackbar texts now on screen. */
    fun messages(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.id == R.id.snackbar_text && v is TextView) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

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
