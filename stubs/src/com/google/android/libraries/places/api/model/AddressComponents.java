// Stand-in for com.google.android.libraries.places.api.model.AddressComponents of the Places SDK (not served by any
// registry). A stand-in, not the SDK: the list of a place's address parts.
package com.google.android.libraries.places.api.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AddressComponents {
    private final List<AddressComponent> components;

    public AddressComponents(List<AddressComponent> components) {
        this.components = Collections.unmodifiableList(new ArrayList<>(components));
    }

    public List<AddressComponent> asList() {
        return components;
    }
}
