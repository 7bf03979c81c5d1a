/*
 * Drives a four-box one-time-code screen that checks the typed code against an expected value held
 * in memory and then routes the user onward. Arguments supply the expected code, phone details and
 * login context; bindData copies them into fields and wires listeners, and the HomeViewModel
 * observer replaces them when a resend succeeds. A 60-second CountDownTimer shows a countdown in
 * the resend label and keeps resend disabled until it finishes or is stopped. On a match,
 * verifyOTP stops the timer, clears the boxes, and then either replaces this fragment with the
 * next authentication step or finishes the host activity with RESULT_OK.
 */
package com.pelsaria.customer.ui.activities.authentication.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.setDoneListener
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.exception.ApplicationException
import com.pelsaria.customer.ui.activities.authentication.AuthenticationActivity
import com.pelsaria.customer.ui.activities.splash.SplashActivity
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.AppUtil
import com.pelsaria.customer.util.OnNextPress
import com.google.android.material.button.MaterialButton

/**
 * Handles clicks for the close button, the done button and the resend label through onClick.
 */
class VerificationFragment : BaseFragment(), View.OnClickListener {
    /**
     * Null until onCreate starts the first timer; each call to startCountDownTimer overwrites it,
     * and stopTimerWithClearOtp and onDestroy cancel the timer it currently holds.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * The expected code. bindData overwrites it from the "otp" argument, and a successful resend
     * overwrites it with the returned code, or with "" when the response has no data.
     */
    private var otpCode: String = "4321"
    /**
     * Set only when the arguments carry both "old_login_type" and "user_id", or from a resend
     * response; the value "F" sends a verified user to ResetPasswordFragment.
     */
    private var oldLoginType: String? = null
    private var userId: String? = null
    /**
     * Created on first access through viewModelFactory and scoped to this fragment, so the resend
     * request and the observer in registerObserver share one instance.
     */
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun createLayout(): Int = R.layout.authentication_dialog_verification

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view exists, so the timer's first step of removing the resend click
        // listener does nothing here; the listener is only set later by setSpannableString.
        startCountDownTimer()
        registerObserver()
    }

    /**
     * Runs once the layout is available, since every step here looks views up through requireView.
     */
    override fun bindData() {
        toolbar.showToolbar(false)
        setListener()
        // Both keys must be present or neither field is read, leaving them null and routing later
        // to PasswordFragment.
        if (arguments?.containsKey("old_login_type") == true) {
            if (arguments?.containsKey("user_id") == true) {
                oldLoginType = arguments!!.getString("old_login_type")
                userId = arguments!!.getString("user_id")
            }
        }
        // Throws if the "otp" argument is missing or null, so callers must always pass it.
        otpCode = arguments!!.getString("otp")!!
        if (arguments?.containsKey("number") == true) {
            requireView().findViewById<AppCompatTextView>(R.id.textViewNumberEdit).text =
                arguments?.getString("number")
        }
    }

    /**
     * Resend only reaches this method after setSpannableString has attached the listener, which
     * happens when the countdown ends or the timer is stopped.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonClose -> {
                navigator.goBack()
            }
            R.id.buttonDone -> {
                verifyOTP()
            }
            // Builds the request from the "code" and "mobile" arguments, both required non-null;
            // the answer arrives later through the observer set up in registerObserver.
            R.id.textViewResendOTP -> {
                val parameter = Parameter()
                parameter.countryCode = arguments!!.getString("code")!!
                parameter.mobile = arguments!!.getString("mobile")!!
                homeViewModel.sendOTP(parameter)
            }
        }
    }

    /**
     * Validation failures are raised as ApplicationException and caught at the end, so every error
     * path ends in showErrorMessage rather than a crash.
     */
    private fun verifyOTP() {
        try {
            // Any empty box fails first, so the code comparison below only ever sees four filled
            // boxes.
            if (requireView().findViewById<AppCompatEditText>(R.id.editTextOTPFirst).text!!.isEmpty() || requireView().findViewById<AppCompatEditText>(
                    R.id.editTextOTPSecond
                ).text!!.isEmpty() || requireView().findViewById<AppCompatEditText>(R.id.editTextOTPThree).text!!.isEmpty() || requireView().findViewById<AppCompatEditText>(
                    R.id.editTextOTPFour
                ).text!!.isEmpty()
            ) {
                throw ApplicationException(getString(R.string.error_msg_verification_code))
            } else if ("${requireView().findViewById<AppCompatEditText>(R.id.editTextOTPFirst).text}${requireView().findViewById<AppCompatEditText>(R.id.editTextOTPSecond).text}${requireView().findViewById<AppCompatEditText>(R.id.editTextOTPThree).text}${requireView().findViewById<AppCompatEditText>(R.id.editTextOTPFour).text}" != otpCode) {
                throw ApplicationException(getString(R.string.error_msg_valid_verification_code))
            } else {
                // Inside the authentication flow the user is moved to another fragment; any other
                // host activity is finished with RESULT_OK.
                if (activity is AuthenticationActivity || activity is SplashActivity) {
                    // Cancels the countdown and empties the boxes before navigating, so a return
                    // to this screen starts with blank input.
                    stopTimerWithClearOtp()
                    if (arguments!!.containsKey("response_code")) {
                        // A response_code of "15" takes priority over the login-type routing and
                        // passes the arguments unchanged to CreateAccountFragment.
                        if (arguments!!.getString("response_code")!!.equals("15")) {
                            val newFragment = navigator.load(CreateAccountFragment::class.java)
                            newFragment.setBundle(arguments!!).replace(true)
                            return
                        }
                    }

                    if (oldLoginType == "F") {
                        navigator.load(ResetPasswordFragment::class.java)
                            .setBundle(arguments?.also {
                                it.putString("old_login_type", oldLoginType)
                                it.putString("user_id", userId)
                            }!!).replace(true)
                    } else {
                        val newFragment = navigator.load(PasswordFragment::class.java)
                        newFragment.setBundle(arguments!!).replace(true)
                        return
                    }
                } else {
                    // The same cleanup runs here so the timer cannot tick after the activity
                    // finishes.
                    stopTimerWithClearOtp()
                    val intent = Intent()
                    activity?.setResult(Activity.RESULT_OK, intent)
                    activity?.finish()
                }
            }
        } catch (exception: ApplicationException) {
            // The message comes from the string resource passed when the exception was thrown.
            showErrorMessage(exception.localizedMessage!!)
        }
    }

    /**
     * Wires the close and done buttons, the done action on the last box, and one TextWatcher per
     * box that moves focus between boxes.
     */
    private fun setListener() {
        requireView().findViewById<AppCompatImageButton>(R.id.buttonClose).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.buttonDone).setOnClickListener(this)

        // Pressing the keyboard's done action on the fourth box clicks the done button, which runs
        // verifyOTP.
        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPFour).setDoneListener(object :
            OnNextPress {
            override fun onNextPress() {
                requireView().findViewById<MaterialButton>(R.id.buttonDone)?.performClick()
            }
        })

        // Each digit box keeps one character: extra input moves on to the next box, clearing a box moves back
        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPFirst)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                // A second character typed into a full box is split off: this box keeps its first
                // character and index 1 of s goes into the next box. For example, "5" plus a typed
                // "7" leaves "5" here and "7" in the second box. The setText call inside re-enters
                // this watcher with length 1, so it does not loop.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (requireView().findViewById<AppCompatEditText>(R.id.editTextOTPFirst).text.toString().length > 1) {
                        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPFirst).setText(
                            requireView().findViewById<AppCompatEditText>(
                                R.id.editTextOTPFirst
                            ).text.toString().substring(0, 1)
                        )
                        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPFirst)
                            .clearFocus()
                        // Writing one character into the next box fires that box's own watcher;
                        // its length is 1, so nothing cascades further.
                        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPSecond)
                            .setText(s[1].toString())
                        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPSecond)
                            .requestFocus()
                        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPSecond)
                            .setSelection(
                                requireView().findViewById<AppCompatEditText>(R.id.editTextOTPSecond).text!!.length
                            )
                    }
                }

                // The first box has nowhere to move back to, so emptying it does nothing.
                override fun afterTextChanged(s: Editable) {

                }
            })

        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPSecond)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (requireView().findViewById<AppCompatEditText>(R.id.editTextOTPSecond).text.toString().length > 1) {
                        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPSecond).setText(
                            requireView().findViewById<AppCompatEditText>(
                                R.id.editTextOTPSecond
                            ).text.toString().substring(0, 1)
                        )
                        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPSecond)
                            .clearFocus()
                        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPThree)
                            .setText(s[1].toString())
                        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPThree)
                            .requestFocus()
                        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPThree)
                            .setSelection(
                                requireView().findViewById<AppCompatEditText>(R.id.editTextOTPThree).text!!.length
                            )
                    }
                }

                // When this box becomes empty, for example by backspace, focus goes back to the
                // previous box with the cursor at the end of its text.
                override fun afterTextChanged(s: Editable) {
                    if (requireView().findViewById<AppCompatEditText>(R.id.editTextOTPSecond).text.toString()
                            .isEmpty()
                    ) {
                        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPSecond)
                            .clearFocus()
                        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPFirst)
                            .requestFocus()
                        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPFirst)
                            .setSelection(requireView().findViewById<AppCompatEditText>(R.id.editTextOTPFirst).text!!.length)
                    }
                }
            })

        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPThree)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                // Same overflow rule as the first two boxes, moving the extra character into the
                // fourth box.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (requireView().findViewById<AppCompatEditText>(R.id.editTextOTPThree).text.toString().length > 1) {
                        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPThree).setText(
                            requireView().findViewById<AppCompatEditText>(
                                R.id.editTextOTPThree
                            ).text.toString().substring(0, 1)
                        )
                        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPThree)
                            .clearFocus()
                        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPFour)
                            .setText(s[1].toString())
                        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPFour)
                            .requestFocus()
                        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPFour)
                            .setSelection(
                                requireView().findViewById<AppCompatEditText>(R.id.editTextOTPFour).text!!.length
                            )
                        // The fourth box is reached by overflow, so the keyboard is hidden here;
                        // the user can still press done from the last box.
                        hideKeyBoard()
                    }
                }

                override fun afterTextChanged(s: Editable) {
                    if (requireView().findViewById<AppCompatEditText>(R.id.editTextOTPThree).text.toString()
                            .isEmpty()
                    ) {
                        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPThree)
                            .clearFocus()
                        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPSecond)
                            .requestFocus()
                        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPSecond)
                            .setSelection(
                                requireView().findViewById<AppCompatEditText>(R.id.editTextOTPSecond).text!!.length
                            )
                    }
                }
            })

        // The last box has no overflow handling, so it keeps whatever length is typed, and any
        // text beyond one character makes the code comparison fail.
        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPFour)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                // stopTimerWithClearOtp empties all four boxes, which fires these move-back
                // watchers before focus is finally put on the first box.
                override fun afterTextChanged(s: Editable) {
                    if (requireView().findViewById<AppCompatEditText>(R.id.editTextOTPFour).text.toString()
                            .isEmpty()
                    ) {
                        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPFour)
                            .clearFocus()
                        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPThree)
                            .requestFocus()
                        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPThree)
                            .setSelection(
                                requireView().findViewById<AppCompatEditText>(R.id.editTextOTPThree).text!!.length
                            )
                    }
                }
            })
    }

    /**
     * Restores the idle resend prompt and makes the label clickable again; onFinish and
     * stopTimerWithClearOtp call it.
     */
    private fun setSpannableString() {
        requireView().findViewById<AppCompatTextView>(R.id.textViewResendOTP)?.setOnClickListener(this)
        val spannableString = SpannableString(getString(R.string.label_did_not_get_code))
        // The label_resend part of the text is passed to AppUtil to get the bold font and then the
        // orange colour.
        if (context != null && requireView().findViewById<AppCompatTextView>(R.id.textViewResendOTP) != null) {
            requireView().findViewById<AppCompatTextView>(R.id.textViewResendOTP).text =
                AppUtil.getColorSpannable(
                    context!!,
                    getString(R.string.label_resend),
                    AppUtil.getFontSpannableString(
                        context!!,
                        getString(R.string.label_resend),
                        spannableString,
                        R.font.montserrat_bold
                    ),
                    R.color.colorAppOrange
                )
        }
    }

    /**
     * Uses the fragment as lifecycle owner and is registered once in onCreate, so resend results
     * arrive for as long as the fragment lives.
     */
    private fun registerObserver() {
        homeViewModel.OTPLiveData.observe(this, {
            hideLoader()
            // Codes 1 and 14 both count as a successful send; any other code only shows the server
            // message and leaves the current code and timer unchanged.
            when (it.responseCode) {
                1, 14 -> {
                    showMessage(it.message)
                    // Replaces all three fields from the response, so a later verification uses
                    // the new code and login context.
                    otpCode = it.data?.otp ?: ""
                    oldLoginType = it.data?.loginTypeOld
                    userId = it.data?.userId
                    // Restarts the countdown, which again removes the resend listener until it
                    // finishes.
                    startCountDownTimer()
                }
                else -> {
                    showErrorMessage(it.message)
                }
            }
        })
    }

    /**
     * Disables resend, then counts down from 60 seconds in one-second ticks, rewriting the label
     * on each tick.
     */
    private fun startCountDownTimer() {
        view?.findViewById<AppCompatTextView>(R.id.textViewResendOTP)?.setOnClickListener(
            null
        )
        // Assigns the new timer without cancelling one that is still running.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down: 59400 ms remaining shows as 59.
                val currentTime = (millisUntilFinished / 1000)
                val spannableString = SpannableString(
                    String.format(
                        "Didn't get OTP code? try in %s sec",
                        currentTime
                    )
                )
                // Only this trailing part of the label gets the bold font and orange colour, e.g.
                // "try in 59 sec".
                val resendTimer = "try in $currentTime sec"
                if (context != null && requireView().findViewById<AppCompatTextView>(R.id.textViewResendOTP) != null) {
                    requireView().findViewById<AppCompatTextView>(R.id.textViewResendOTP).text =
                        AppUtil.getColorSpannable(
                            context!!,
                            resendTimer,
                            AppUtil.getFontSpannableString(
                                context!!,
                                resendTimer,
                                spannableString,
                                R.font.montserrat_bold
                            ),
                            R.color.colorAppOrange
                        )
                }
            }

            override fun onFinish() {
                // Skips the update if the timer ends after the fragment has been detached from its
                // activity.
                if (isAdded) {
                    setSpannableString()
                }
            }
        }.start()
    }

    /**
     * Cancels the timer, restores the resend prompt, empties the boxes and puts focus back on the
     * first one.
     */
    private fun stopTimerWithClearOtp() {
        countDownTimer?.cancel()
        setSpannableString()
        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPFirst).setText("")
        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPSecond).setText("")
        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPThree).setText("")
        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPFour).setText("")
        requireView().findViewById<AppCompatEditText>(R.id.editTextOTPFirst).requestFocus()
    }

    /**
     * Cancels the timer so its callbacks do not keep running after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }
}
