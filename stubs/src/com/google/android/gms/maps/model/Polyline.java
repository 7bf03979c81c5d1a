// Stand-in for com.google.android.gms.maps.model.Polyline of the Google Maps SDK (not served by any registry).
// A stand-in, not the SDK: a line kept by the stand-in GoogleMap until it is removed or the map is cleared.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    private List<LatLng> points;
    private int color;
    private float width;
    private final List<PatternItem> pattern;

    /** Made by GoogleMap.addPolyline; owner is the map's polyline list. */
    public Polyline(List<Polyline> owner, PolylineOptions options) {
        this.owner = owner;
        this.points = new ArrayList<>(options.getPoints());
        this.color = options.getColor();
        this.width = options.getWidth();
        this.pattern = options.getPattern();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public List<PatternItem> getPattern() {
        return pattern;
    }

    public void remove() {
        owner.remove(this);
    }

    @Override
    public String toString() {
        return "Polyline{points=" + points.size() + ", color=#" + Integer.toHexString(color) + ", width=" + width + "}";
    }
}
