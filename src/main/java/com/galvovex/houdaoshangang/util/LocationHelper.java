/*
 * Asks the system LocationManager for fixes from the network and GPS providers, delivered on the
 * main looper, and reverse-geocodes each fix with Chinese place names. The results are stored in
 * static fields and on ReaderApplication. startLocation registers this object as the listener, and
 * mode chooses one fix or repeating updates; stopLocation unregisters it. After a lookup succeeds,
 * the callback gets onLocationChanged and then onLocationResult. The static fields are shared by
 * every instance, including the one getInstance creates.
 */
package com.galvovex.houdaoshangang.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.welcome.beans.IPLBSAddressBean;

import java.util.List;
import java.util.Locale;

/**
 * Where the device is: a fix from the system's location providers, turned into country, province,
 * city and district by the geocoder. The last place found is kept for the whole app (the
 * application's nation/province/city/district, and the static getters), and the listener is told.
 */
public class LocationHelper implements LocationListener {

    /** Told when a new place has been found. */
    public interface LocationCallback {
        /**
         * Both methods are empty defaults, so a callback overrides only the one it needs.
         */
        default void onLocationChanged() {
        }

        default void onLocationResult(IPLBSAddressBean address) {
        }
    }

    private static LocationHelper instance;
    /**
     * These start as empty strings, so getLocationName before any fix gives "" rather than text
     * built from nulls.
     */
    private static String city = "";
    private static String county = "";
    private static String province = "";

    /** 0: one fix, then stop; otherwise keep updating every minute. */
    public int mode;
    private final Context context;
    /**
     * Only one callback is held; setting another replaces it.
     */
    private LocationCallback callback;
    /**
     * Set once at least one enabled provider has been registered.
     */
    private boolean started;

    public LocationHelper(Context context) {
        // The application context is kept so the helper does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The method is synchronized so that concurrent first calls still create a single shared
     * instance. The constructor stays public, so other instances can still be made.
     */
    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper(ReaderApplication.getInstace());
        }
        return instance;
    }

    public static String getCity() { return city; }
    public static String getOwnCity() { return city; }
    public static String getCounty() { return county; }

    /** Province, city and district joined ("浙江省杭州市西湖区"), for matching local column names. */
    public static String getLocationName() { return province + city + county; }

    public void setLocationCallback(LocationCallback callback) { this.callback = callback; }
    public void setOnLocationListener(LocationCallback callback) { setLocationCallback(callback); }

    public boolean isStarted() { return started; }

    public void startLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            // Each enabled provider is registered. With both enabled, mode 0 can deliver two
            // single fixes, and onLocationChanged runs once for each.
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    if (mode == 0) {
                        manager.requestSingleUpdate(provider, this, Looper.getMainLooper());
                    } else {
                        // Updates come at most about once a minute (60 000 ms), with a minimum
                        // distance of 0 m, so movement alone does not trigger extra updates.
                        manager.requestLocationUpdates(provider, 60 * 1000L, 0, this, Looper.getMainLooper());
                    }
                    started = true;
                }
            }
        } catch (SecurityException e) {
            // The request throws SecurityException without location permission; started is then
            // reported as false.
            started = false;
        }
    }

    public void start() { startLocation(); }

    public void stopLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            // Cancels the requests of both providers, since this object is the listener for each.
            manager.removeUpdates(this);
        }
        started = false;
    }

    @Override
    public void onLocationChanged(Location location) {
        // With no geocoder backend the fix is dropped: nothing is stored and the callback is not
        // told.
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            // Locale.CHINA gives the names in Chinese, and the 1 limits the lookup to one address.
            List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return;
            }
            Address address = found.get(0);
            // Null parts become "" through text, so the joined location name stays readable.
            province = text(address.getAdminArea());
            city = text(address.getLocality());
            county = text(address.getSubLocality());
            ReaderApplication app = ReaderApplication.getInstace();
            app.nation = text(address.getCountryName());
            app.province = province;
            app.city = city;
            app.district = county;
            ReaderApplication.iplbsAddressBean = new IPLBSAddressBean();
        } catch (Exception e) {
            // Any lookup failure, such as an IOException when the geocoding service cannot be
            // reached, keeps the earlier values and skips the callback.
            return;
        }
        if (callback != null) {
            callback.onLocationChanged();
            callback.onLocationResult(ReaderApplication.iplbsAddressBean);
        }
    }

    private static String text(String value) {
        return value != null ? value : "";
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
}
