/*
 * Extension helpers: a lazy reader for Fragment arguments, and text view setters and getters that
 * render amounts as currency plus two decimals and parse them back.
 */
package com.pelsaria.customer.extension

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.pelsaria.customer.di.DrukCustomer

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

//Extract variables from Fragment arguments
inline fun <reified T : Any> Fragment.extraNotNull(key: String, default: T? = null) = lazy {
    // Read lazily on first access. A missing or null key throws here, and a value of the wrong
    // type falls back to default. If default is also null, requireNotNull fails with the key as
    // its message.
    val value = arguments?.get(key) ?: throw IllegalArgumentException("Missing Argument")
    requireNotNull(if (value is T) value else default) { key }
}

inline fun AppCompatTextView.setAmount(amount: Double?) {
    this.text =
        DrukCustomer.provideCurrency + DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).format(
            amount
        )
}

inline fun AppCompatTextView.setDiscountAmount(amount: Double?) {
    this.text =
        "-" + DrukCustomer.provideCurrency + DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).format(
            amount
        )
}

/**
 * Reverses setAmount. It strips the currency, turns a decimal comma into a dot and rounds to two
 * places, so currency followed by 7.126 gives 7.13.
 */
inline fun AppCompatTextView.getAmount(): Double {
    return text.toString().replace(
        DrukCustomer.provideCurrency,
        "", false
    ).replace(",", ".", false).toDouble().formatToDecimalPoint(2).toDouble()
}

inline fun AppCompatTextView.getDiscountAmount(): Double {
    return text.toString().replace(
        "-" + DrukCustomer.provideCurrency,
        "", false
    ).replace(",", ".", false).toDouble().formatToDecimalPoint(2).toDouble()
}

/**
 * Only 1 to 3 places are formatted, with US dot decimals; any other count returns the plain
 * toString without rounding.
 */
inline fun Double?.formatToDecimalPoint(decimalPoint: Int): String {
    return when (decimalPoint) {
        1 -> String.format(Locale.US, "%.1f", this)
        2 -> String.format(Locale.US, "%.2f", this)
        3 -> String.format(Locale.US, "%.3f", this)
        else -> {
            this.toString()
        }
    }
}
