// Stand-in for com.google.android.libraries.places.widget.AutocompleteActivity of the Places SDK (not served by any
// registry). A stand-in, not the SDK: it shows nothing and finishes at once. If the Intent that started it carries a
// Place under EXTRA_PLACE it returns RESULT_OK with that place, else RESULT_CANCELED. (Under Robolectric, a test
// usually answers the caller's startActivityForResult itself, with an Intent holding a Place under EXTRA_PLACE.)
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.libraries.places.api.model.Place;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    // not in the SDK: the keys of the stand-in's Intents
    public static final String EXTRA_PLACE = "places/place";
    public static final String EXTRA_STATUS_CODE = "places/status_code";
    public static final String EXTRA_STATUS_MESSAGE = "places/status_message";
    static final String EXTRA_MODE = "places/mode";
    static final String EXTRA_FIELDS = "places/fields";
    static final String EXTRA_COUNTRIES = "places/countries";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Place place = getIntent().getParcelableExtra(EXTRA_PLACE);
        if (place != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_PLACE, place));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
