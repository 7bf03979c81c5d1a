// Stand-in for com.google.android.libraries.places.widget.model.AutocompleteActivityMode of the Places SDK (not served
// by any registry). A stand-in, not the SDK: how the autocomplete screen would be shown.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    FULLSCREEN,
    OVERLAY
}
