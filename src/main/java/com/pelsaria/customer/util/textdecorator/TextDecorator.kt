package com.pelsaria.customer.util.textdecorator

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Builds styled text for a TextView: decorate(textView, content), then spans on parts of the
 * content, then build() to show it. Each part is styled wherever it occurs; a part that does not
 * occur is skipped.
 */
class TextDecorator private constructor(private val textView: TextView, private val content: String) {

    companion object {
        @JvmStatic
        fun decorate(textView: TextView, content: String): TextDecorator = TextDecorator(textView, content)
    }

    private val decoratedContent = SpannableString(content)

    /**
     * Makes each of texts tappable; a tap calls listener with the view and the tapped text. The
     * text keeps its colour (see setTextColor) and is underlined only with underlineText.
     */
    fun makeTextClickable(
        underlineText: Boolean,
        vararg texts: String,
        listener: (View, String) -> Unit
    ): TextDecorator {
        for (text in texts) {
            forEachOccurrence(text) { start, end ->
                decoratedContent.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        listener(widget, text)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = underlineText
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
        return this
    }

    fun setTextColor(@ColorRes color: Int, vararg texts: String): TextDecorator {
        val colorValue = ContextCompat.getColor(textView.context, color)
        for (text in texts) {
            forEachOccurrence(text) { start, end ->
                decoratedContent.setSpan(ForegroundColorSpan(colorValue), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return this
    }

    fun build() {
        textView.text = decoratedContent
    }

    private fun forEachOccurrence(text: String, action: (Int, Int) -> Unit) {
        if (text.isEmpty()) return
        var start = content.indexOf(text)
        while (start >= 0) {
            action(start, start + text.length)
            start = content.indexOf(text, start + text.length)
        }
    }
}
