/*
 * Shows a bottom sheet with month and year pickers for choosing an expiry month no earlier than
 * the current one. setupDialog inflates the layout, then initDialog finds the views, sets the
 * ranges from today's date and hides the keyboard; setListener must run after it, since it
 * dereferences those views. Pressing the button sends the chosen month (1–12) and year to the
 * DateSelector and closes the sheet.
 */
package com.pelsaria.customer.util

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.NumberPicker
import androidx.appcompat.widget.AppCompatButton
import com.pelsaria.customer.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Calendar

/**
 * The default DateSelector ignores the chosen date.
 */
class ExpiryDatePicker(private val dateSelector: DateSelector = DateSelector { _, _ -> }) :
    BottomSheetDialogFragment(), View.OnClickListener {
    private var buttonSelectExpiryDate: AppCompatButton? = null
    private var numberPickerMonth: NumberPicker? = null
    private var numberPickerYear: NumberPicker? = null
    private var contentView: View? = null
    // Zero-based Calendar month, e.g. 0 for January.
    private var month = 0
    private var decimal_year = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A picker the system restores has no DateSelector to answer, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        contentView = View.inflate(context, R.layout.prompt_datepicker, null)
        dialog.setContentView(contentView!!)
        initDialog()
        setListener()
    }

    private fun setListener() {
        // Shifts to the picker's 1-based scale, e.g. Calendar's 4 becomes 5.
        val month = this.month + 1
        // With the current year selected, earlier months are cut off by raising minValue; any
        // later year allows all twelve. Both pickers run this check when their scroll state
        // changes.
        numberPickerYear!!.setOnScrollListener { _, _ ->
            if (numberPickerYear!!.value == decimal_year) {
                numberPickerMonth!!.minValue = month
            } else {
                numberPickerMonth!!.minValue = 1
            }
        }
        numberPickerMonth!!.setOnScrollListener { _, _ ->
            if (numberPickerYear!!.value == decimal_year) {
                numberPickerMonth!!.minValue = month
            } else {
                numberPickerMonth!!.minValue = 1
            }
        }
        buttonSelectExpiryDate!!.setOnClickListener(this)
    }

    private fun initDialog() {
        buttonSelectExpiryDate = contentView!!.findViewById(R.id.buttonSelectExpiryDate)
        numberPickerMonth = contentView!!.findViewById(R.id.numberPickerMonth)
        numberPickerYear = contentView!!.findViewById(R.id.numberPickerYear)
        val year = Calendar.getInstance()[Calendar.YEAR]
        month = Calendar.getInstance()[Calendar.MONTH]
        decimal_year = year
        // The year picker starts on the current year, so months begin at the current one.
        numberPickerMonth!!.minValue = month + 1
        numberPickerMonth!!.maxValue = 12
        numberPickerYear!!.minValue = year
        // The current year plus the next 99.
        numberPickerYear!!.maxValue = year + 99
        // Needs the fragment to be attached to an activity; the keyboard is hidden only if some
        // view there has focus.
        val view = activity!!.currentFocus
        if (view != null) {
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun onClick(v: View) {
        val month = numberPickerMonth!!.value
        val year = numberPickerYear!!.value
        dateSelector.onDateSelector(month, year)
        dismiss()
    }
}
