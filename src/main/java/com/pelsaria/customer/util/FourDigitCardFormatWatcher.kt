package com.pelsaria.customer.util

import android.text.Editable
import android.text.TextWatcher

/**
 * Groups a card number in fours as it is typed: "4111111111111111" reads
 * "4111 1111 1111 1111". Spaces typed in the wrong place are removed and missing ones inserted.
 */
class FourDigitCardFormatWatcher : TextWatcher {

    private companion object {
        const val SPACE = ' '
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        // Every fifth character is a space and no other is; edits made here re-enter this
        // method, which then finds nothing left to change.
        var i = 0
        while (i < s.length) {
            val mustBeSpace = (i + 1) % 5 == 0
            val c = s[i]
            if (mustBeSpace && c != SPACE) {
                if (Character.isDigit(c)) {
                    s.insert(i, SPACE.toString())
                } else {
                    s.delete(i, i + 1)
                    continue
                }
            } else if (!mustBeSpace && c == SPACE) {
                s.delete(i, i + 1)
                continue
            }
            i++
        }
        // A trailing space after a deletion is dropped so the next digit can be removed.
        if (s.isNotEmpty() && s[s.length - 1] == SPACE) {
            s.delete(s.length - 1, s.length)
        }
    }
}
