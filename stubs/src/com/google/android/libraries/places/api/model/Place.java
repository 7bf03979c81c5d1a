// Stand-in for com.google.android.libraries.places.api.model.Place of the Places SDK (not served by any registry).
// A stand-in, not the SDK: a picked place (id, address, position, address parts) that travels in the result Intent of
// the stand-in autocomplete screen.
package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Place implements Parcelable {
    private final String id;
    private final String address;
    private final LatLng latLng;
    private final AddressComponents addressComponents;

    /**
     * This constructor is public here, whereas the SDK's Place is abstract and is built through
     * Place.builder().
     */
    public Place(String id, String address, LatLng latLng, AddressComponents addressComponents) {
        this.id = id;
        this.address = address;
        this.latLng = latLng;
        this.addressComponents = addressComponents;
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(address);
        dest.writeParcelable(latLng, flags);
        if (addressComponents == null) {
            dest.writeInt(-1);
        } else {
            List<AddressComponent> list = addressComponents.asList();
            dest.writeInt(list.size());
            for (AddressComponent component : list) {
                dest.writeString(component.getName());
                dest.writeStringList(component.getTypes());
            }
        }
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel source) {
            String id = source.readString();
            String address = source.readString();
            LatLng latLng = source.readParcelable(LatLng.class.getClassLoader());
            int count = source.readInt();
            AddressComponents components = null;
            if (count >= 0) {
                List<AddressComponent> list = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    String name = source.readString();
                    List<String> types = new ArrayList<>();
                    source.readStringList(types);
                    list.add(new AddressComponent(name, types));
                }
                components = new AddressComponents(list);
            }
            return new Place(id, address, latLng, components);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };

    /**
     * Only four fields exist here; the SDK's Place.Field has many more, such as NAME and
     * PHONE_NUMBER.
     */
    public enum Field {
        ID,
        ADDRESS,
        LAT_LNG,
        ADDRESS_COMPONENTS
    }
}
