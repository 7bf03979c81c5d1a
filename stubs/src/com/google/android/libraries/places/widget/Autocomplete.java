// Stand-in for com.google.android.libraries.places.widget.Autocomplete of the Places SDK (not served by any registry).
// A stand-in, not the SDK: builds the Intent for the stand-in AutocompleteActivity and reads the place or the error
// status back from its result Intent.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {
    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return intent.getParcelableExtra(AutocompleteActivity.EXTRA_PLACE);
    }

    public static Status getStatusFromIntent(Intent intent) {
        return new Status(intent.getIntExtra(AutocompleteActivity.EXTRA_STATUS_CODE, 13),
                intent.getStringExtra(AutocompleteActivity.EXTRA_STATUS_MESSAGE));
    }

    /**
     * The SDK's builder also offers setHint and setLocationBias, which this one lacks.
     */
    public static class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;
        private final ArrayList<String> countries = new ArrayList<>();

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public IntentBuilder setCountry(String country) {
            countries.clear();
            if (country != null) countries.add(country);
            return this;
        }

        public IntentBuilder setCountries(List<String> countries) {
            this.countries.clear();
            this.countries.addAll(countries);
            return this;
        }

        public Intent build(Context context) {
            ArrayList<String> fieldNames = new ArrayList<>();
            for (Place.Field field : fields) {
                fieldNames.add(field.name());
            }
            return new Intent(context, AutocompleteActivity.class)
                    .putExtra(AutocompleteActivity.EXTRA_MODE, mode.name())
                    .putStringArrayListExtra(AutocompleteActivity.EXTRA_FIELDS, fieldNames)
                    .putStringArrayListExtra(AutocompleteActivity.EXTRA_COUNTRIES, countries);
        }
    }
}
