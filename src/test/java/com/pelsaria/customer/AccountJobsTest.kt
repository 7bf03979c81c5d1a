/*
 * Robolectric tests that take the customer app through its account flows end to end, against the
 * server reached through AppDriver. Each test clicks real views and lets work run with
 * AppDriver.idleUntil. It then checks the current fragment, snackbar text, the injected session
 * and the records in server.store. Every test uses a different mobile number, so records that one
 * test leaves in the store do not collide with another's. Every read of server.store is wrapped in
 * synchronized on the store. Private helpers at the end cover repeated steps: reaching the OTP
 * screen, typing codes and passwords, waiting for a started activity, confirming a dialog, and
 * reading the snackbar.
 */
package com.pelsaria.customer

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.request.SingleRequest
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelsaria.customer.di.Injector
import com.pelsaria.customer.ui.activities.IsolatedActivity
import com.pelsaria.customer.ui.activities.authentication.AuthenticationActivity
import com.pelsaria.customer.ui.activities.authentication.fragment.CreateAccountFragment
import com.pelsaria.customer.ui.activities.authentication.fragment.ForgotPasswordFragment
import com.pelsaria.customer.ui.activities.authentication.fragment.LoginFragment
import com.pelsaria.customer.ui.activities.authentication.fragment.PasswordFragment
import com.pelsaria.customer.ui.activities.authentication.fragment.ResetPasswordFragment
import com.pelsaria.customer.ui.activities.authentication.fragment.VerificationFragment
import com.pelsaria.customer.ui.activities.home.HomeActivityNew
import com.pelsaria.customer.ui.activities.home.fragment.ChangePasswordFragment
import com.pelsaria.customer.ui.activities.home.fragment.EditProfileFragment
import com.pelsaria.customer.ui.activities.home.fragment.ProfileFragment
import com.pelsaria.customer.ui.activities.home.fragment.SettingFragment
import com.pelsaria.customer.ui.activities.home.fragment.car.HomeFragment
import com.pelsaria.customer.ui.activities.splash.SplashActivity
import com.pelsaria.customer.ui.base.BaseActivity
import com.pelsaria.customer.ui.base.ProgressDialog
import com.pelsaria.customer.util.aws.AWSUtil
import com.pelsaria.standin.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File

/** Jobs: start, sign-in, sign-up, passwords, log-out, delete account, profile. Numbers 1711xxxx. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    /**
     * Getters rather than stored values, so each use reads AppDriver.server and the injected
     * session as they are at that moment.
     */
    private val server get() = AppDriver.server
    private val session get() = Injector.INSTANCE.applicationComponent.providerSession()

    @Test
    fun storedUserGoesFromSplashStraightHome() {
        // With a customer already signed in, the splash must hand over straight to home and finish
        // itself, never showing the login screen.
        AppDriver.signIn("17110001")
        val splash = AppDriver.launch()
        assertTrue(splash is SplashActivity)

        AppDriver.finishSplash(splash)

        // awaitStart returns the intent the splash started. That intent is handed to
        // AppDriver.start, so the home screen's first fragment can be checked.
        val home = AppDriver.start(awaitStart(HomeActivityNew::class.java))
        assertTrue(home is HomeActivityNew)
        assertTrue((home as BaseActivity).currentFragment is HomeFragment)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun existingCustomerLogsInWithOtpAndPassword() {
        // The account exists at the server but the device has no session. After a correct OTP, the
        // app must therefore ask for the password rather than offer a new account.
        signedUpThenSignedOut("17110002")
        val activity = toOtpScreen("17110002")

        enterOtp(activity, otpOf("17110002"))
        assertTrue(AppDriver.currentFragment(activity) is PasswordFragment)
        activity.findViewById<EditText>(R.id.editTextPassword).setText("secret99")
        activity.findViewById<View>(R.id.buttonDone).performClick()

        awaitStart(HomeActivityNew::class.java)
        assertEquals("17110002", session.user!!.mobile)
        // The session token must be one that server.store lists, which shows the sign-in went
        // through the server.
        assertTrue(session.userSession in server.store.tokens)
    }

    @Test
    fun newCustomerSignsUpAfterOtp() {
        // No earlier sign-in exists for this number, so a correct OTP must lead to the
        // create-account screen.
        val activity = toOtpScreen("17110003")

        enterOtp(activity, otpOf("17110003"))
        assertTrue(AppDriver.currentFragment(activity) is CreateAccountFragment)
        activity.findViewById<EditText>(R.id.editTextFullName).setText("Pema Lhamo")
        activity.findViewById<EditText>(R.id.editTextEmail).setText("pema17110003@customers.invalid")
        activity.findViewById<EditText>(R.id.editTextPassword).setText("lhamo123")
        activity.findViewById<EditText>(R.id.editTextConfirmPassword).setText("lhamo123")
        activity.findViewById<View>(R.id.buttonDone).performClick()

        awaitStart(HomeActivityNew::class.java)
        val user = serverUser("17110003")!!
        // The full name is typed into a single field. The server record must hold it split at the
        // space into first and last name.
        assertEquals("Pema" to "Lhamo", user.firstName to user.lastName)
        assertEquals("lhamo123", user.password)
        assertEquals("Pema", session.user!!.firstName)
    }

    @Test
    fun forgotPasswordTextsANewPasswordThatSignsIn() {
        signedUpThenSignedOut("17110005")
        val activity = toOtpScreen("17110005")
        enterOtp(activity, otpOf("17110005"))

        activity.findViewById<View>(R.id.textViewForgotPassword).performClick()
        AppDriver.idleUntil()
        assertTrue(AppDriver.currentFragment(activity) is ForgotPasswordFragment)
        activity.findViewById<EditText>(R.id.editTextMobile).setText("17110005")
        activity.findViewById<View>(R.id.buttonDone).performClick()

        // The assertion rests on idleUntil's Boolean result for the condition: the app must return
        // to the password screen by itself once the text has gone out.
        assertTrue(AppDriver.idleUntil { AppDriver.currentFragment(activity) is PasswordFragment })
        assertEquals("A new password was sent by SMS to +975 17110005", snackbar(activity))
        // The sms map is keyed by the number with its code prefix. The new password is taken as
        // the last space-separated word of the message.
        val texted = synchronized(server.store) { server.store.sms["+97517110005"]!! }.substringAfterLast(' ')
        activity.findViewById<EditText>(R.id.editTextPassword).setText(texted)
        activity.findViewById<View>(R.id.buttonDone).performClick()

        awaitStart(HomeActivityNew::class.java)
        assertEquals("17110005", session.user!!.mobile)
    }

    @Test
    fun legacyFacebookAccountSetsAPasswordAfterOtp() {
        val (legacy, activity) = legacyAccountAtResetPassword("17110006")
        resetPassword(activity, "wangmo77", "wangmo77")

        awaitStart(HomeActivityNew::class.java)
        // Setting a password must store it and change the legacy login type from "F", as created
        // in legacyAccountAtResetPassword, to "S". The session must then belong to that same
        // record.
        assertEquals("wangmo77" to "S", legacy.password to legacy.loginType)
        assertEquals(legacy.id.toString(), session.user!!.id.toString())
    }

    @Test
    fun logoutFromSettingsEndsTheSession() {
        AppDriver.signIn("17110007")
        // The token is captured before logout, because afterwards the session no longer holds it
        // and the server must no longer list it.
        val token = session.userSession
        val home = AppDriver.open(HomeActivityNew::class.java)
        home.findViewById<View>(R.id.imageButtonSetting).performClick()
        val settings = AppDriver.start(awaitStart(IsolatedActivity::class.java))
        assertTrue(AppDriver.currentFragment(settings) is SettingFragment)

        settings.findViewById<View>(R.id.textViewLogoutLabel).performClick()
        // confirmLatestDialog answers the logout confirmation popup.
        confirmLatestDialog()

        // The app must open AuthenticationActivity with the "first_page" extra naming
        // LoginFragment. The session and the server token must both be gone.
        assertEquals(LoginFragment::class.java, awaitStart(AuthenticationActivity::class.java).getSerializableExtra("first_page"))
        assertNull(session.user)
        assertFalse(token in server.store.tokens)
    }

    @Test
    fun deleteAccountRemovesTheCustomer() {
        AppDriver.signIn("17110008")
        val settings = AppDriver.open(IsolatedActivity::class.java, SettingFragment::class.java)

        settings.findViewById<View>(R.id.textViewDeleteAccountLabel).performClick()
        confirmLatestDialog()

        assertEquals(LoginFragment::class.java, awaitStart(AuthenticationActivity::class.java).getSerializableExtra("first_page"))
        // Deleting must remove the customer from the server store as well as clear the local
        // session.
        assertNull(serverUser("17110008"))
        assertNull(session.user)
    }

    @Test
    fun changePasswordFromSettings() {
        AppDriver.signIn("17110009")
        val settings = AppDriver.open(IsolatedActivity::class.java, SettingFragment::class.java)
        settings.findViewById<View>(R.id.textViewChangePasswordLabel).performClick()
        AppDriver.idleUntil()
        assertTrue(AppDriver.currentFragment(settings) is ChangePasswordFragment)

        // "secret99" is the password AppDriver.signIn gives a customer, as the final check of
        // changePasswordRefusesAMismatchedConfirmation also shows.
        fillChangePassword(settings, "secret99", "newpass12", "newpass12")

        // Success means the app pops back to SettingFragment by itself and the server holds the
        // new password.
        assertTrue(AppDriver.idleUntil { AppDriver.currentFragment(settings) is SettingFragment })
        assertEquals("newpass12", serverUser("17110009")!!.password)
    }

    @Test
    fun profileTabShowsTheSignedInCustomer() {
        // Only the first name is overridden, so the expected full name keeps the default last name
        // that editProfileChangesNameAndEmail also expects.
        AppDriver.signIn("17110010", firstName = "Kinley")
        val home = AppDriver.open(HomeActivityNew::class.java)

        val profile = openProfileTab(home)

        assertTrue(profile.isShown)
        assertEquals("Kinley Choden", home.findViewById<TextView>(R.id.textViewName).text.toString())
        assertEquals("17110010@customers.invalid", home.findViewById<TextView>(R.id.textViewEmail).text.toString())
        // The phone line shows the code prefix and a space before the number, while session and
        // store compare the bare mobile.
        assertEquals("+975 17110010", home.findViewById<TextView>(R.id.textViewPhoneNumber).text.toString())
    }

    @Test
    fun editProfileChangesNameAndEmail() {
        AppDriver.signIn("17110011")
        val home = AppDriver.open(HomeActivityNew::class.java)
        openProfileTab(home)
        home.findViewById<View>(R.id.buttonEditProfile).performClick()
        val edit = AppDriver.start(awaitStart(IsolatedActivity::class.java))
        assertTrue(AppDriver.currentFragment(edit) is EditProfileFragment)
        assertEquals("Sonam Choden", edit.findViewById<EditText>(R.id.editTextFullName).text.toString())

        edit.findViewById<EditText>(R.id.editTextFullName).setText("Karma Dorji")
        edit.findViewById<EditText>(R.id.editTextEmail).setText("karma17110011@customers.invalid")
        edit.findViewById<View>(R.id.buttonDone).performClick()

        // Saving must finish the edit activity. Both the server record and the session must then
        // carry the new name and email.
        assertTrue(AppDriver.idleUntil { edit.isFinishing })
        val user = serverUser("17110011")!!
        assertEquals(listOf("Karma", "Dorji", "karma17110011@customers.invalid"), listOf(user.firstName, user.lastName, user.email))
        assertEquals("Karma", session.user!!.firstName)
    }

    @Test
    fun editProfilePhotoIsUploadedAndShownOnTheProfileTab() {
        AppDriver.signIn("17110016")
        // Home is built directly with Robolectric so the test holds its controller. It pauses and
        // stops home while the edit screen is on top, and later brings it back with
        // restart().resume().
        val home = Robolectric.buildActivity(HomeActivityNew::class.java).setup()
        openProfileTab(home.get())
        home.get().findViewById<View>(R.id.buttonEditProfile).performClick()
        home.pause().stop()
        val edit = AppDriver.start(awaitStart(IsolatedActivity::class.java))

        edit.findViewById<View>(R.id.imageViewProfile).performClick()
        AppDriver.idleUntil()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        val pick = shadowOf(edit).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val photo = Uri.parse("content://media/external/images/media/16")
        // A 40×40 PNG is registered behind the content Uri, so when the app opens the picked photo
        // through the content resolver it reads real image bytes.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(edit.contentResolver).registerInputStream(photo, ByteArrayInputStream(png.toByteArray()))
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))

        val uploads = File(server.s3Dir, AWSUtil.MY_BUCKET + "/" + AWSUtil.FOLDER_PROFILE)
        // The upload counts as done once exactly one file sits in the bucket's profile folder
        // under server.s3Dir and no ProgressDialog fragment is left.
        assertTrue(AppDriver.idleUntil { uploads.list()?.size == 1 && edit.supportFragmentManager.fragments.none { it is ProgressDialog } })
        edit.findViewById<View>(R.id.buttonDone).performClick()
        assertTrue(AppDriver.idleUntil { edit.isFinishing })
        home.restart().resume()

        // The expected address joins the base URL, /s3/, the bucket, the folder constant and the
        // uploaded file name. No slash is added between folder and file name.
        val address = "${server.baseUrl}/s3/${AWSUtil.MY_BUCKET}/${AWSUtil.FOLDER_PROFILE}${uploads.list()!![0]}"
        assertEquals(address, session.user!!.profileImage)
        // the request Glide keeps on the profile photo's view: its address, then its completion (a failed load shows ic_user)
        val glide = home.get().findViewById<View>(R.id.imageViewProfile).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as SingleRequest<*>
        // Glide keeps the request's model in a private field that is read by reflection. This
        // check therefore depends on SingleRequest's internal field name "model".
        assertEquals(address, SingleRequest::class.java.getDeclaredField("model").apply { isAccessible = true }.get(glide))
        assertTrue(AppDriver.idleUntil { glide.isComplete })
    }

    // ---- rules and error paths the jobs rest on ----

    @Test
    fun tooShortMobileIsRefusedBeforeAnyOtpIsSent() {
        val activity = AppDriver.launch()
        AppDriver.finishSplash(activity)
        activity.findViewById<EditText>(R.id.editTextMobile).setText("17110")
        activity.findViewById<View>(R.id.buttonGo).performClick()
        AppDriver.idleUntil()

        assertEquals("Please enter a valid mobile number.", snackbar(activity))
        assertTrue(AppDriver.currentFragment(activity) is LoginFragment)
        // The otps map is keyed with the code prefix, so an entry under the short number would
        // mean an OTP had been requested anyway.
        assertFalse(synchronized(server.store) { server.store.otps.containsKey("+97517110") })
    }

    @Test
    fun wrongOtpIsRefusedOnTheDevice() {
        val activity = toOtpScreen("17110012")
        // Adding one modulo 10000 and padding to four digits always yields a different four-digit
        // code. For example, 0042 becomes 0043 and 9999 becomes 0000.
        val wrong = ((otpOf("17110012").toInt() + 1) % 10000).toString().padStart(4, '0')

        enterOtp(activity, wrong)

        assertTrue(AppDriver.currentFragment(activity) is VerificationFragment)
        assertEquals("Please enter a valid verification code.", snackbar(activity))
    }

    @Test
    fun wrongPasswordShowsTheRefusalAndSignsNobodyIn() {
        signedUpThenSignedOut("17110013")
        val activity = toOtpScreen("17110013")
        enterOtp(activity, otpOf("17110013"))

        activity.findViewById<EditText>(R.id.editTextPassword).setText("notmine1")
        activity.findViewById<View>(R.id.buttonDone).performClick()

        // The refusal text comes back from the server, so the test waits for that snackbar before
        // checking that the password screen stays up and nobody is signed in.
        assertTrue(AppDriver.idleUntil { snackbar(activity) == "The password is wrong" })
        assertTrue(AppDriver.currentFragment(activity) is PasswordFragment)
        assertNull(session.user)
    }

    @Test
    fun changePasswordRefusesAMismatchedConfirmation() {
        AppDriver.signIn("17110014")
        val screen = AppDriver.open(IsolatedActivity::class.java, ChangePasswordFragment::class.java)

        fillChangePassword(screen, "secret99", "newpass12", "newpass21")
        AppDriver.idleUntil()

        assertEquals("Passwords do not match.", snackbar(screen))
        assertEquals("secret99", serverUser("17110014")!!.password)
    }

    @Test
    fun resetPasswordRefusesAMismatchedConfirmation() {
        val (legacy, activity) = legacyAccountAtResetPassword("17110017")
        resetPassword(activity, "wangmo77", "wangmo78")
        // The wait ends on either outcome, a snackbar or a session. Its result is not asserted,
        // because the checks below decide which one happened.
        AppDriver.idleUntil { snackbar(activity) != null || session.user != null }

        assertEquals("Passwords do not match.", snackbar(activity))
        assertTrue(AppDriver.currentFragment(activity) is ResetPasswordFragment)
        // The legacy record must stay as created: empty password and login type "F".
        assertEquals("" to "F", legacy.password to legacy.loginType)
        assertNull(session.user)
        // No activity may have been started, so the app did not go on to home.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun failedDeleteKeepsTheCustomerSignedIn() {
        AppDriver.signIn("17110015")
        val settings = AppDriver.open(IsolatedActivity::class.java, SettingFragment::class.java)
        // The next delete_account call is set to fail with 503. The app must show its generic
        // server error, keep the session and leave the server record in place.
        server.failNext("customer/delete_account", 503)

        settings.findViewById<View>(R.id.textViewDeleteAccountLabel).performClick()
        confirmLatestDialog()

        assertTrue(AppDriver.idleUntil { snackbar(settings) != null })
        assertEquals("Unknown server error", snackbar(settings))
        assertEquals("17110015", session.user!!.mobile)
        assertTrue(serverUser("17110015") != null)
    }

    // ---- helpers ----
    /** The customer exists at the backend but this device holds no session (as after a log-out). */
    private fun signedUpThenSignedOut(mobile: String) {
        AppDriver.signIn(mobile)
        session.clearSession()
    }

    /** Launcher, splash, login screen: types [mobile] and taps Go; the OTP screen is then shown. */
    private fun toOtpScreen(mobile: String): FragmentActivity {
        val activity = AppDriver.launch()
        AppDriver.finishSplash(activity)
        assertTrue(AppDriver.currentFragment(activity) is LoginFragment)
        activity.findViewById<EditText>(R.id.editTextMobile).setText(mobile)
        activity.findViewById<View>(R.id.buttonGo).performClick()
        assertTrue(AppDriver.idleUntil { AppDriver.currentFragment(activity) is VerificationFragment })
        return activity
    }

    /** The code the stand-in texted to the number. */
    private fun otpOf(mobile: String): String = synchronized(server.store) { server.store.otps["+975$mobile"]!!.code }

    /** An old Facebook-login customer with no password, signed in by OTP: the screen that asks for a password. */
    private fun legacyAccountAtResetPassword(mobile: String): Pair<User, FragmentActivity> {
        // The record is created with an empty password and login type "F". With those values the
        // app asks for a new password after the OTP instead of the usual password screen.
        val legacy = synchronized(server.store) {
            server.store.addUser("Dorji", "Wangmo", "+975", mobile, "dorji$mobile@customers.invalid", "", "F", "fb-$mobile")
        }
        val activity = toOtpScreen(mobile)
        enterOtp(activity, otpOf(mobile))
        assertTrue(AppDriver.currentFragment(activity) is ResetPasswordFragment)
        return legacy to activity
    }

    /** On the reset-password screen: types the new password and its confirmation, then Done. */
    private fun resetPassword(activity: FragmentActivity, password: String, confirmation: String) {
        activity.findViewById<EditText>(R.id.editTextPassword).setText(password)
        activity.findViewById<EditText>(R.id.editTextConfirmPassword).setText(confirmation)
        activity.findViewById<View>(R.id.buttonDone).performClick()
    }

    private fun enterOtp(activity: Activity, otp: String) {
        // Each of the four fields gets one character, in order. A code shorter than four
        // characters would throw on otp[i].
        listOf(R.id.editTextOTPFirst, R.id.editTextOTPSecond, R.id.editTextOTPThree, R.id.editTextOTPFour)
            .forEachIndexed { i, id -> activity.findViewById<EditText>(id).setText(otp[i].toString()) }
        activity.findViewById<View>(R.id.buttonDone).performClick()
        // The Done tap is followed by idle time, so callers can check the next fragment or
        // snackbar straight away.
        AppDriver.idleUntil()
    }

    private fun fillChangePassword(activity: Activity, old: String, new: String, confirm: String) {
        activity.findViewById<EditText>(R.id.editTextOldPassword).setText(old)
        activity.findViewById<EditText>(R.id.editTextNewPassword).setText(new)
        activity.findViewById<EditText>(R.id.editTextConfirmPassword).setText(confirm)
        activity.findViewById<View>(R.id.buttonDone).performClick()
    }

    private fun openProfileTab(home: FragmentActivity): View {
        // Selecting the menu item makes the bottom navigation switch to the profile tab just as a
        // tap would.
        home.findViewById<BottomNavigationView>(R.id.navigationBottomView).selectedItemId = R.id.menu_profile
        assertTrue(AppDriver.idleUntil { (home as BaseActivity).currentFragment is ProfileFragment })
        // currentFragment is not null here, because the wait above has just seen a
        // ProfileFragment.
        return (home as BaseActivity).currentFragment!!.requireView()
    }

    /** Waits for the app to start a [type] activity; the record of started activities is application-wide. */
    private fun awaitStart(type: Class<out Activity>): Intent {
        // Pops started intents until one names the wanted class. Intents that do not match are
        // dropped, so a later awaitStart cannot find them.
        var found: Intent? = null
        AppDriver.idleUntil {
            while (found == null) {
                // A null means nothing more has been started yet. The loop breaks and idleUntil
                // keeps idling before asking again.
                val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break
                if (next.component?.className == type.name) found = next
            }
            found != null
        }
        // If the wait ends without a match, the test fails and names the activity type it
        // expected.
        return found ?: throw AssertionError("${type.simpleName} was not started")
    }

    private fun confirmLatestDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.idleUntil()
    }

    /**
     * Matches the bare mobile, unlike the otps and sms maps, which are keyed with the code prefix.
     * Returns null once the customer is deleted.
     */
    private fun serverUser(mobile: String) = synchronized(server.store) { server.store.users.firstOrNull { it.mobile == mobile } }

    /** The text of the last snackbar in the activity's window. */
    private fun snackbar(activity: Activity): String? {
        var text: String? = null
        // Walks the whole view tree depth first. If several snackbar texts exist, the last one
        // visited wins, and null means no snackbar is shown.
        fun walk(v: View) {
            if (v.id == com.google.android.material.R.id.snackbar_text && v is TextView) text = v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // The walk starts at the decor view, since a snackbar may sit outside the activity's
        // content view.
        walk(activity.window.decorView)
        return text
    }
}
