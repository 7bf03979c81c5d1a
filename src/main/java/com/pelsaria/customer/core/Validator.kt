package com.pelsaria.customer.core

import android.util.Patterns
import android.widget.TextView
import com.pelsaria.customer.exception.ApplicationException
import java.util.regex.Pattern
import javax.inject.Inject

/**
 * Fluent field validation: submit a field, add checks, give each check the message that follows
 * it with errorMessage, then call check(). Checks run in the order they were added and the first
 * one that fails throws ApplicationException with its message, so only one message is shown.
 * submit starts a new chain, so one injected instance can validate several fields in turn.
 */
class Validator @Inject constructor() {

    private var textView: TextView? = null
    private val rules = ArrayList<Rule>()

    private class Rule(val passes: (String) -> Boolean) {
        var message: String = ""
    }

    fun submit(textView: TextView): Validator {
        this.textView = textView
        rules.clear()
        return this
    }

    /**
     * Fails for an empty field or one holding only whitespace.
     */
    fun checkEmpty(): Validator = addRule { it.isNotBlank() }

    /**
     * Fails when the text is shorter than length characters. Any character counts, so a
     * formatted card number's spaces count too.
     */
    fun checkMinDigits(length: Int): Validator = addRule { it.length >= length }

    fun checkValidEmail(): Validator = addRule { Patterns.EMAIL_ADDRESS.matcher(it.trim()).matches() }

    /**
     * The whole trimmed text must match the regular expression (see Constant.RegX).
     */
    fun matchPatter(pattern: String): Validator =
        addRule { Pattern.compile(pattern).matcher(it.trim()).matches() }

    /**
     * The text must equal other exactly, as when a confirmation field repeats a password.
     */
    fun matchString(other: String): Validator = addRule { it == other }

    /**
     * Message for the check added just before this call.
     */
    fun errorMessage(message: String): Validator {
        if (rules.isEmpty()) throw IllegalStateException("errorMessage must follow a check")
        rules.last().message = message
        return this
    }

    @Throws(ApplicationException::class)
    fun check() {
        val text = textView?.text?.toString() ?: ""
        val failed = rules.firstOrNull { !it.passes(text) }
        rules.clear()
        if (failed != null) {
            throw ApplicationException(failed.message).apply { type = ApplicationException.Type.VALIDATION }
        }
    }

    private fun addRule(passes: (String) -> Boolean): Validator {
        rules.add(Rule(passes))
        return this
    }
}
