// Stand-in for com.rilixtech.CountryCodePicker (a country-code picker view, not served by any registry).
// A stand-in, not the library: a TextView that shows the selected country's calling code ("+975" at first, Bhutan)
// and can be set by phone code or ISO name code; it opens no picker. It declares no XML attributes.
package com.rilixtech;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

public class CountryCodePicker extends AppCompatTextView {
    // ISO name code -> calling code, for the countries the app offers
    private static final String[][] COUNTRIES = {
            {"BT", "975"},
            {"US", "1"},
    };

    private int phoneCode = 975;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        show();
    }

    /** The selected calling code with a leading "+", e.g. "+975". */
    public String getFullNumberWithPlus() {
        return "+" + phoneCode;
    }

    public void setCountryForPhoneCode(int phoneCode) {
        this.phoneCode = phoneCode;
        show();
    }

    /** Unknown name codes leave the selection as it is. */
    public void setCountryForNameCode(String nameCode) {
        if (nameCode == null) return;
        String upper = nameCode.toUpperCase(Locale.ENGLISH);
        for (String[] country : COUNTRIES) {
            if (country[0].equals(upper)) {
                phoneCode = Integer.parseInt(country[1]);
                show();
                return;
            }
        }
    }

    private void show() {
        setText(getFullNumberWithPlus());
    }
}
