/*
 * Lets the user choose how many seats, from 1 to 10, to book for an event, and shows the per-seat
 * price, the tax and a running total on the continue button. The event data arrives as an
 * EventRequest in the arguments. Tapping continue with the terms box checked sends the seat count
 * to HomeViewModel for a capacity check. The observer set up in onCreate handles the reply: on
 * success it writes the seat count, final amount and commission into that same EventRequest and
 * passes it on to BookEventFragment.
 */
package com.pelsaria.customer.ui.activities.event.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import com.pelsaria.customer.R
import com.pelsaria.customer.core.Constant
import com.pelsaria.customer.data.EventRequest
import com.pelsaria.customer.data.pojo.Parameter
import com.pelsaria.customer.di.DrukCustomer
import com.pelsaria.customer.di.component.FragmentComponent
import com.pelsaria.customer.ui.activities.IsolatedActivity
import com.pelsaria.customer.ui.activities.home.fragment.CMSPageFragment
import com.pelsaria.customer.ui.activities.home.viewmodels.HomeViewModel
import com.pelsaria.customer.ui.base.BaseFragment
import com.pelsaria.customer.util.textdecorator.TextDecorator
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class SelectSeatFragment : BaseFragment(), View.OnClickListener {
    private var vibrator: Vibrator? = null
    private var price: String? = null

    /**
     * US symbols make the amounts sent onward use a period as the decimal separator whatever the
     * device locale; "#.##" keeps up to two decimals and drops trailing zeros, so 65.0 becomes
     * "65".
     */
    var otherSymbols = DecimalFormatSymbols(Locale.US)
    var df = DecimalFormat("#.##", otherSymbols)

    /**
     * Starts at 1; the minus and plus handlers keep it between 1 and 10.
     */
    private var count = 1

    private var parameter: EventRequest? = null

    private val homeViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            parameter = it.getParcelable(Constant.PARAMETERS)
        }

        // Registered once in onCreate with the fragment as owner; hideLoader closes the loader
        // that the continue handler opened before calling eventCheckCapacity.
        homeViewModel.checkCapacityLiveData.observe(this, { responseBody ->
            hideLoader()
            // Only response code 1 counts as room available; any other code shows the server
            // message and stays on this screen.
            if (responseBody?.responseCode == 1) {
                val bundle = Bundle()
                parameter?.totalSeats = count.toString()
                // Tax is added once per booking, not per seat: amount 20, tax 5 and 3 seats give
                // 3*20+5 = 65.
                parameter?.finalAmount = df.format(
                    parameter?.amount?.toDouble()?.times(count)?.plus(parameter?.tax?.toDouble() ?: 0.0)
                )

                // Commission is a percentage of the seat price, multiplied by the seat count:
                // amount 20, commission 10 and 3 seats give 20*10/100*3 = 6; a missing or zero
                // commission gives 0.
                parameter?.totalCommission = df.format(
                    when {
                        (parameter?.commission != null && parameter?.commission?.toDouble() != 0.0) -> parameter?.amount?.toDouble()
                            ?.times(parameter?.commission?.toDouble() ?: 0.0)?.div(100)?.times(count)
                        else -> 0.0
                    }
                )
                bundle.putParcelable(Constant.PARAMETERS, parameter)
                // The EventRequest changed above travels in the bundle to the booking screen.
                navigator.load(BookEventFragment::class.java).setBundle(bundle).replace(true)
            } else {
                showErrorMessage(responseBody.message)
            }
        })
    }

    override fun createLayout(): Int = R.layout.event_fragment_number_of_seats

    override fun inject(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun bindData() {

        // Used only for the short 50 ms buzz on the minus and plus taps.
        vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        toolbar.showToolbar(true)
        toolbar.setToolbarTitle(getString(R.string.label_book_event))
        toolbar.setToolbarBackIcon(R.drawable.ic_black_arrow_event)

        requireView().findViewById<AppCompatTextView>(R.id.textViewCount).text = "$count"
        requireView().findViewById<AppCompatImageView>(R.id.imageViewMinus).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.imageViewPlus).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.buttonContinue).setOnClickListener(this)

        // These labels use String.format with the default locale, unlike df, which is fixed to US
        // symbols.
        requireView().findViewById<AppCompatTextView>(R.id.textViewPerSeat).text =
            DrukCustomer.provideCurrency.trim()
                .toString() + String.format("%.2f", parameter?.amount?.toDouble() ?: 0.0)

        requireView().findViewById<AppCompatTextView>(R.id.textViewServiceTax).text =
            DrukCustomer.provideCurrency.trim()
                .toString() + String.format("%.2f", parameter?.tax?.toDouble() ?: 0.0)

        // Shows the starting total for count 1, computed the same way as in the onClick handlers:
        // count times amount, plus tax once.
        updateButton(
            DrukCustomer.provideCurrency.trim()
                .toString() + String.format(
                "%.2f",
                count.toDouble() * (parameter?.amount?.toDouble() ?: 0.0) + (parameter?.tax?.toDouble()
                    ?: 0.0)
            )
        )

        // Turns the "terms" and "privacy policy" phrases in the checkbox label into orange
        // tappable text, each opening CMSPageFragment for its own page.
        TextDecorator.decorate(
            requireView().findViewById(R.id.checkBoxTermsAndCondition),
            getString(
                R.string.i_accept_the_terms_pelsaria_amp_condition,
                getString(R.string.app_name)
            )
        )
            .makeTextClickable(
                false,
                getString(R.string.label_terms)
            ) { _: View, _: String ->
                val bundle = Bundle()
                // CMSPageFragment reads the title, the url and the is_from_event flag from this
                // bundle.
                bundle.putString("title", getString(R.string.title_terms_and_conditions))
                bundle.putString("url", Constant.CMSPage.TERMS_CONDITION)
                bundle.putBoolean("is_from_event", true)
                navigator.loadActivity(IsolatedActivity::class.java)
                    .setPage(CMSPageFragment::class.java)
                    .addBundle(bundle)
                    .start()
            }
            .setTextColor(R.color.colorAppOrange, getString(R.string.label_terms))
            .makeTextClickable(
                false,
                getString(R.string.label_privacy_policy)
            ) { _: View, _: String ->
                val bundle = Bundle()
                bundle.putString("title", getString(R.string.event_privacy_policy))
                bundle.putString("url", Constant.CMSPage.PRIVACY_POLICY)
                bundle.putBoolean("is_from_event", true)
                navigator.loadActivity(IsolatedActivity::class.java)
                    .setPage(CMSPageFragment::class.java)
                    .addBundle(bundle)
                    .start()
            }
            .setTextColor(R.color.colorAppOrange, getString(R.string.label_privacy_policy))
            .build()
    }

    /**
     * The minus and plus taps only change the local count and the button text; the server is
     * contacted only by continue.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.imageViewMinus -> {
                vibrator?.vibrate(50)
                // The count never drops below 1, so a booking always has at least one seat.
                if (count != 1) {
                    count--
                    requireView().findViewById<AppCompatTextView>(R.id.textViewCount).text =
                        "$count"
                    updateButton(
                        DrukCustomer.provideCurrency.trim()
                            .toString() + String.format(
                            "%.2f",
                            count.toDouble() * (parameter?.amount?.toDouble() ?: 0.0) + (parameter?.tax?.toDouble()
                                ?: 0.0)
                        )
                    )
                }
            }

            R.id.imageViewPlus -> {
                vibrator?.vibrate(50)
                // The increment runs only while the count is 9 or less, so 10 is the highest
                // reachable count.
                if (count <= 9) {
                    count++
                    requireView().findViewById<AppCompatTextView>(R.id.textViewCount).text =
                        "$count"
                    updateButton(
                        DrukCustomer.provideCurrency.trim()
                            .toString() + String.format(
                            "%.2f",
                            count.toDouble() * (parameter?.amount?.toDouble() ?: 0.0) + (parameter?.tax?.toDouble()
                                ?: 0.0)
                        )
                    )
                }
            }

            R.id.buttonContinue -> {
                // The terms box must be checked before the capacity request is sent; otherwise
                // only a message is shown.
                if (!requireView().findViewById<MaterialCheckBox>(R.id.checkBoxTermsAndCondition).isChecked) {
                    showMessage(getString(R.string.error_msg_terms_condition))
                } else {
                    showLoader()
                    // The seat count goes out as an Int here, while the success observer stores it
                    // as a String on the EventRequest.
                    homeViewModel.eventCheckCapacity(Parameter().apply {
                        eventId = parameter?.eventId
                        totalSeats = count
                    })
                }
            }
        }
    }

    /**
     * Records the formatted total and puts it into the continue button's label through the
     * label_continue string.
     */
    private fun updateButton(price: String) {
        this.price = price
        requireView().findViewById<MaterialButton>(R.id.buttonContinue).text =
            getString(R.string.label_continue, price)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to a successful result for the PAYMENT_TYPE request code and shows the
        // returned payment type in the payment label.
        if (requestCode == Constant.PAYMENT_TYPE && resultCode == Activity.RESULT_OK) {
            requireView().findViewById<AppCompatTextView>(R.id.textViewPayment).text =
                data!!.getStringExtra("payment_type")
            if (data.hasExtra("card_id")) {
            }
        }
    }
}
