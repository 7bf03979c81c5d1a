package com.pelsaria.customer.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.text.style.StyleSpan
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.pelsaria.customer.data.pojo.SelectedLocationPojo
import io.reactivex.subjects.PublishSubject

object AppUtil {

    /**
     * Anything that changes the user's details emits here, so the drawer header reloads.
     */
    @JvmStatic
    val refreshSubject: PublishSubject<Int> = PublishSubject.create()

    private val locationSubject: PublishSubject<SelectedLocationPojo> = PublishSubject.create()

    /**
     * Locations picked on another screen (pickup when addressType is "1", else drop-off).
     */
    @JvmStatic
    fun getLocationSubject(): PublishSubject<SelectedLocationPojo> = locationSubject

    /**
     * Colours the first occurrence of text inside spannableString and returns it. Text that does
     * not occur leaves it unchanged.
     */
    @JvmStatic
    fun getColorSpannable(
        context: Context,
        text: String,
        spannableString: SpannableString,
        @ColorRes color: Int
    ): SpannableString {
        val start = spannableString.toString().indexOf(text)
        if (start >= 0 && text.isNotEmpty()) {
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, color)),
                start,
                start + text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

    /**
     * Sets the first occurrence of text inside spannableString in the font resource, or in bold
     * when the font cannot be loaded, and returns it.
     */
    @JvmStatic
    fun getFontSpannableString(
        context: Context,
        text: String,
        spannableString: SpannableString,
        @FontRes font: Int
    ): SpannableString {
        val start = spannableString.toString().indexOf(text)
        if (start < 0 || text.isEmpty()) return spannableString
        val typeface = try {
            ResourcesCompat.getFont(context, font)
        } catch (e: Resources.NotFoundException) {
            null
        }
        val span: Any = if (typeface != null) {
            object : MetricAffectingSpan() {
                override fun updateDrawState(textPaint: TextPaint) {
                    textPaint.typeface = typeface
                }

                override fun updateMeasureState(textPaint: TextPaint) {
                    textPaint.typeface = typeface
                }
            }
        } else {
            StyleSpan(Typeface.BOLD)
        }
        spannableString.setSpan(span, start, start + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Asks the question with OK and Cancel. Cancel, and with cancelable also back or a tap
     * outside, calls onDecline.
     */
    @JvmStatic
    @JvmOverloads
    fun showConfirmationPopup(
        @StringRes message: Int,
        onConfirmationListener: OnConfirmationListener,
        context: Context,
        cancelable: Boolean = true
    ) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirmationListener.onConfirm() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onConfirmationListener.onDecline() }
            .setOnCancelListener { onConfirmationListener.onDecline() }
            .show()
    }

    /**
     * Shows the message with one OK button, which calls onOk. With cancelable, back or a tap
     * outside closes it without calling onOk.
     */
    @JvmStatic
    @JvmOverloads
    fun showPopup(
        message: String,
        onPopupListener: OnPopupListener,
        context: Context,
        cancelable: Boolean = true
    ) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(android.R.string.ok) { _, _ -> onPopupListener.onOk() }
            .show()
    }

    /**
     * Fades the view out and in without end, until another animation replaces this one.
     */
    fun TextView.blink() {
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = 500
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = Animation.INFINITE
        startAnimation(animation)
    }
}
