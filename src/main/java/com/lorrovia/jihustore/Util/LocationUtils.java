/*
 * Keeps one app-wide LocationManager wrapper that answers with the newest fix it knows of.
 * getInstance builds it once from the application context. showLocation compares the cached fix
 * with each enabled provider's last known fix and, on its first successful call, registers the
 * listener, which then overwrites the cached fix on the main thread. removeLocationUpdatesListener
 * unregisters it and clears the flag, so the next showLocation registers again; both methods are
 * synchronized and share the fix and the flag.
 */
package com.lorrovia.jihustore.Util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;

/**
 * 定位工具类：取系统定位服务的位置，并持续接收更新直到移除监听。
 */
public class LocationUtils {

    /**
     * Updates come no more often than every 3 s and only after a move of at least 8 m.
     */
    private static final long MIN_TIME_MS = 3000;
    private static final float MIN_DISTANCE_M = 8;

    /**
     * volatile so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile LocationUtils instance;

    private final Context mContext;
    private final LocationManager locationManager;
    private Location location;
    /**
     * True while locationListener is registered; read and changed only inside the synchronized
     * methods.
     */
    private boolean listening;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location loc) {
            location = loc;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationUtils(Context context) {
        // Application context, so the singleton does not keep the caller's Activity alive.
        mContext = context.getApplicationContext();
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationUtils.class) {
                if (instance == null) {
                    instance = new LocationUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * The latest known position, or null when there is none yet, location is off, or the
     * location permission is not granted. The first call also starts listening for updates on
     * the best enabled provider, so later calls can return a fresher position.
     */
    @SuppressWarnings("MissingPermission")
    public synchronized Location showLocation() {
        if (locationManager == null || !hasPermission()) {
            return null;
        }
        try {
            List<String> providers = locationManager.getProviders(true);
            // Starting from the cached fix lets a listener update beat the providers' last known
            // fixes; e.g. cached time 1000, network 900 and GPS 1200 pick the GPS fix.
            Location best = location;
            for (String provider : providers) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            location = best;
            // Network is preferred over GPS; with neither enabled nothing is registered and
            // listening stays false, so a later call tries again.
            if (!listening) {
                String provider = providers.contains(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
                        : providers.contains(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
                if (provider != null) {
                    // The main looper delivers callbacks on the main thread, so registering works
                    // from a caller thread that has no looper.
                    locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, locationListener, Looper.getMainLooper());
                    listening = true;
                }
            }
        } catch (SecurityException e) {
            // Thrown when the permission is missing at the moment of the call; answered the same
            // as no permission.
            return null;
        }
        return location;
    }

    /** Stops the updates started by showLocation. */
    public synchronized void removeLocationUpdatesListener() {
        if (locationManager != null && listening) {
            locationManager.removeUpdates(locationListener);
            listening = false;
        }
    }

    private boolean hasPermission() {
        return mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
