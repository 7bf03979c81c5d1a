// Stand-in for com.google.android.libraries.places.api.model.AddressComponent of the Places SDK (not served by any
// registry). A stand-in, not the SDK: one named part of a place's address with its types ("locality", "country", ...).
package com.google.android.libraries.places.api.model;

import java.util.ArrayList;
import java.util.List;

public final class AddressComponent {
    private final String name;
    private final List<String> types;

    public AddressComponent(String name, List<String> types) {
        this.name = name;
        this.types = new ArrayList<>(types);
    }

    public String getName() {
        return name;
    }

    public List<String> getTypes() {
        return types;
    }
}
