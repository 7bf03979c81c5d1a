package com.pelsaria.customer.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.pelsaria.customer.core.Constant;
import com.pelsaria.customer.data.pojo.LocationUpdateClass;

import java.lang.ref.WeakReference;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.subjects.PublishSubject;

/**
 * The device location from the platform's GPS and network providers.
 *
 * Two ways to receive it: a listener passed to triggerLocation gets one fix or one failure, and
 * getLocationUpdate() starts continuous updates that go to {@link #getSubject()} as
 * LocationUpdateClass items with the codes of Constant.LocationIssueCode (SUCCESS with the
 * position; PERMISSION_DENIED, LOCATION_OFF or OTHER with a 0,0 position) until no screen observes
 * the subject any more. triggerLocation(boolean)
 * only checks the permission and the providers and reports a problem to the subject.
 *
 * The boolean of triggerLocation asks for the runtime permission when it is missing; the
 * permission dialog's answer is not reported here, so a screen gets the location the next time
 * it triggers it (typically on resume). The activity comes from setActivity, which the current
 * activity must call before anything else. Subject items are posted to the main thread, so a
 * screen that subscribes just after triggering still receives them.
 */
@Singleton
public class LocationManager {

    public interface LocationListener {
        void onLocationAvailable(@NonNull LatLng latLng);

        void onFail(@NonNull Status status);

        enum Status {
            PERMISSION_DENIED,
            LOCATION_OFF,
            OTHER
        }
    }

    private static final int REQUEST_LOCATION_PERMISSION = 2001;
    /**
     * Continuous updates: at most one every five seconds, and only after ten metres of movement.
     */
    private static final long UPDATE_INTERVAL_MS = 5000L;
    private static final float UPDATE_DISTANCE_M = 10f;
    /**
     * A one-shot request that gets no fix in this time fails with OTHER.
     */
    private static final long SINGLE_FIX_TIMEOUT_MS = 30000L;
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private final PublishSubject<LocationUpdateClass> subject = PublishSubject.create();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private WeakReference<AppCompatActivity> activity = new WeakReference<>(null);
    private Context context;
    private LatLng lastLocation;
    private android.location.LocationListener updatesListener;
    private boolean permissionRequested;
    private boolean requestPending;

    /**
     * Runs every UPDATE_INTERVAL_MS while continuous updates are registered: once no screen
     * observes the subject any more, they are removed; the next getLocationUpdate() starts them
     * again.
     */
    private final Runnable stopWhenUnobserved = new Runnable() {
        @Override
        public void run() {
            if (updatesListener == null) return;
            if (subject.hasObservers()) {
                mainHandler.postDelayed(this, UPDATE_INTERVAL_MS);
            } else {
                platform().removeUpdates(updatesListener);
                updatesListener = null;
            }
        }
    };

    @Inject
    public LocationManager() {
    }

    public void setActivity(@NonNull AppCompatActivity activity) {
        this.activity = new WeakReference<>(activity);
        this.context = activity.getApplicationContext();
    }

    public PublishSubject<LocationUpdateClass> getSubject() {
        return subject;
    }

    /**
     * Checks the permission and the providers; a problem is reported to the subject.
     */
    public void triggerLocation(boolean askPermission) {
        Problem problem = findProblem(askPermission);
        if (problem != null && problem.code != 0) {
            emit(problem.code, null);
        }
    }

    /**
     * One fix for the listener, without asking for the permission.
     */
    public void triggerLocation(@NonNull LocationListener listener) {
        triggerLocation(false, listener);
    }

    /**
     * One fix for the listener: the newest known position when there is one, else the next fix
     * from the best enabled provider.
     */
    @SuppressLint("MissingPermission")
    public void triggerLocation(boolean askPermission, @NonNull final LocationListener listener) {
        Problem problem = findProblem(askPermission);
        if (problem != null) {
            final LocationListener.Status status = problem.status;
            mainHandler.post(() -> listener.onFail(status));
            return;
        }
        android.location.LocationManager platform = platform();
        Location known = lastKnownLocation(platform);
        if (known != null) {
            final LatLng latLng = remember(known);
            mainHandler.post(() -> listener.onLocationAvailable(latLng));
            return;
        }
        String provider = platform.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                ? android.location.LocationManager.GPS_PROVIDER
                : android.location.LocationManager.NETWORK_PROVIDER;
        final boolean[] done = {false};
        final android.location.LocationListener single = new SimpleListener() {
            @Override
            public void onLocationChanged(@NonNull Location location) {
                if (done[0]) return;
                done[0] = true;
                platform.removeUpdates(this);
                listener.onLocationAvailable(remember(location));
            }
        };
        platform.requestSingleUpdate(provider, single, Looper.getMainLooper());
        mainHandler.postDelayed(() -> {
            if (done[0]) return;
            done[0] = true;
            platform.removeUpdates(single);
            listener.onFail(LocationListener.Status.OTHER);
        }, SINGLE_FIX_TIMEOUT_MS);
    }

    /**
     * Starts continuous updates to the subject from every enabled provider, beginning with the
     * newest known position, and returns the subject. A second call replaces the first
     * registration. Problems go to the subject as in triggerLocation(boolean). The updates stop
     * once the subject has no observer left (stopWhenUnobserved).
     */
    @SuppressLint("MissingPermission")
    public PublishSubject<LocationUpdateClass> getLocationUpdate() {
        Problem problem = findProblem(false);
        if (problem != null) {
            if (problem.code != 0) {
                emit(problem.code, null);
            }
            return subject;
        }
        android.location.LocationManager platform = platform();
        if (updatesListener != null) {
            platform.removeUpdates(updatesListener);
        }
        updatesListener = new SimpleListener() {
            @Override
            public void onLocationChanged(@NonNull Location location) {
                subject.onNext(new LocationUpdateClass(Constant.LocationIssueCode.SUCCESS, remember(location)));
            }
        };
        for (String provider : new String[]{
                android.location.LocationManager.GPS_PROVIDER,
                android.location.LocationManager.NETWORK_PROVIDER}) {
            if (platform.isProviderEnabled(provider)) {
                platform.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, UPDATE_DISTANCE_M,
                        updatesListener, Looper.getMainLooper());
            }
        }
        mainHandler.removeCallbacks(stopWhenUnobserved);
        mainHandler.postDelayed(stopWhenUnobserved, UPDATE_INTERVAL_MS);
        Location known = lastKnownLocation(platform);
        if (known != null) {
            emit(Constant.LocationIssueCode.SUCCESS, remember(known));
        }
        return subject;
    }

    /**
     * The newest position seen, or the providers' last known one; null when there is none or the
     * permission is missing.
     */
    @Nullable
    public LatLng getLastLocation() {
        if (lastLocation == null && context != null && hasPermission()) {
            Location known = lastKnownLocation(platform());
            if (known != null) {
                remember(known);
            }
        }
        return lastLocation;
    }

    private static final class Problem {
        final int code;
        final LocationListener.Status status;

        Problem(int code, LocationListener.Status status) {
            this.code = code;
            this.status = status;
        }
    }

    /**
     * Null when a location can be requested. The permission is asked for at most once per
     * process, so a refusal is not followed by a prompt on every resume; later checks report
     * PERMISSION_DENIED, whose dialog leads to the app settings. While the request just made is
     * still being shown (the rest of the current main-thread turn) the problem has code 0, which
     * the subject does not receive, so the denial dialog does not cover the permission prompt.
     */
    @Nullable
    private Problem findProblem(boolean askPermission) {
        if (context == null) {
            return new Problem(Constant.LocationIssueCode.OTHER, LocationListener.Status.OTHER);
        }
        if (!hasPermission()) {
            if (requestPending) {
                return new Problem(0, LocationListener.Status.PERMISSION_DENIED);
            }
            AppCompatActivity current = activity.get();
            if (askPermission && !permissionRequested && current != null && !current.isFinishing()) {
                ActivityCompat.requestPermissions(current, PERMISSIONS, REQUEST_LOCATION_PERMISSION);
                permissionRequested = true;
                requestPending = true;
                mainHandler.post(() -> requestPending = false);
                return new Problem(0, LocationListener.Status.PERMISSION_DENIED);
            }
            return new Problem(Constant.LocationIssueCode.PERMISSION_DENIED, LocationListener.Status.PERMISSION_DENIED);
        }
        android.location.LocationManager platform = platform();
        if (platform == null) {
            return new Problem(Constant.LocationIssueCode.OTHER, LocationListener.Status.OTHER);
        }
        if (!platform.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                && !platform.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
            return new Problem(Constant.LocationIssueCode.LOCATION_OFF, LocationListener.Status.LOCATION_OFF);
        }
        return null;
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    private android.location.LocationManager platform() {
        return (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The newer of the GPS and network providers' last known positions.
     */
    @SuppressLint("MissingPermission")
    @Nullable
    private Location lastKnownLocation(android.location.LocationManager platform) {
        Location best = null;
        for (String provider : new String[]{
                android.location.LocationManager.GPS_PROVIDER,
                android.location.LocationManager.NETWORK_PROVIDER}) {
            Location location = platform.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    private LatLng remember(Location location) {
        lastLocation = new LatLng(location.getLatitude(), location.getLongitude());
        return lastLocation;
    }

    private void emit(int code, @Nullable LatLng latLng) {
        final LocationUpdateClass update = new LocationUpdateClass(code, latLng != null ? latLng : new LatLng(0.0, 0.0));
        mainHandler.post(() -> subject.onNext(update));
    }

    /**
     * Only onLocationChanged matters; the provider callbacks are required on older platforms.
     */
    private abstract static class SimpleListener implements android.location.LocationListener {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }
    }
}
