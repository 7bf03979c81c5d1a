/*
 * Shows the base fare and the night rate in a full-width dialog. The caller sets both values with
 * setFareRate before showing it. onSaveInstanceState writes the values to the Bundle and onCreate
 * reads them back, so a dialog that the system recreates still has them. bindData formats both
 * values into text views, and clicks do nothing.
 */
package com.pelsaria.customer.ui.activities.home.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import com.pelsaria.customer.R
import com.pelsaria.customer.di.component.DialogFragmentComponent
import com.pelsaria.customer.ui.base.BaseDialog

class NightPricingDialog : BaseDialog(), View.OnClickListener {

    /**
     * Both values default to 0.0, and that is what the dialog shows when setFareRate was never
     * called and there is no saved state.
     */
    var baseFare: Double = 0.0
    var nightRate: Double = 0.0

    fun setFareRate(baseFare: Double, nightRate: Double) {
        this.baseFare = baseFare
        this.nightRate = nightRate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The values are restored before super.onCreate so they are in place before later
        // lifecycle steps read them; when a key is missing, the current field value is kept.
        savedInstanceState?.let {
            baseFare = it.getDouble(KEY_BASE_FARE, baseFare)
            nightRate = it.getDouble(KEY_NIGHT_RATE, nightRate)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putDouble(KEY_BASE_FARE, baseFare)
        outState.putDouble(KEY_NIGHT_RATE, nightRate)
    }

    private companion object {
        const val KEY_BASE_FARE = "night_pricing_base_fare"
        const val KEY_NIGHT_RATE = "night_pricing_night_rate"
    }


    override fun createLayout(): Int {
        return R.layout.home_night_pricing_dialog
    }

    override fun inject(fragmentComponent: DialogFragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun bindData() {
        // For example, a base fare of 45.5 shows as "Nu. 45.50 BASE FARE": %.2f keeps two
        // decimals, %1s only sets a minimum width of one character, and the default locale decides
        // the decimal separator.
        requireView().findViewById<AppCompatTextView>(R.id.textViewBaseFare).text =
            String.format("Nu. %.2f %1s", baseFare, "BASE FARE")
        requireView().findViewById<AppCompatTextView>(R.id.textViewNightFare).text =
            String.format("Nu. %.2f %1s", nightRate, "NIGHT RATE")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Unlike the other dialogs, the height here wraps the content, so the window is only as
        // tall as the fare rows.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onClick(v: View?) {
    }

}
