/*
 * Polls the platform LocationManager from a started service and broadcasts each position it gets.
 * A Timer fires every notify_interval milliseconds, and each tick is posted through mHandler so
 * fn_getlocation runs on the handler's thread. Each poll registers this service for updates and
 * sends the last known fix of each enabled provider. Fixes from fn_update and from
 * onLocationChanged go out on one shared intent, with latitude and longitude as strings under
 * "latutide" and "longitude". onDestroy stops the timer, drops queued posts and unregisters the
 * listener.
 */
package com.wb.covidresponse.appUtil;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.ActivityCompat;

import java.util.Timer;
import java.util.TimerTask;

public class GoogleService  extends Service implements  LocationListener{


    boolean isGPSEnable=false;
    boolean isNetworkEnable=false;
    double latitude,longitude;
    LocationManager locationManager;
    Location location;
    private Handler mHandler = new Handler();
    private Timer mTimer = null;
    /**
     * Period in milliseconds between polls; with the 100 ms start delay set in onCreate, the first
     * poll runs about 0.1 s after creation and then every 0.3 s.
     */
    long notify_interval = 300;
    /**
     * Action of the broadcast intent; receivers must filter on this string to get positions.
     */
    public static String str_receiver = "mpcr.service.receiver";
    Intent intent;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mTimer = new Timer();
        mTimer.schedule(new TimerTaskToGetLocation(),100, notify_interval);
        // One intent is built once and reused for every broadcast; its extras are overwritten each
        // time.
        intent = new Intent(str_receiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTimer.cancel();
        // Drops poll ticks already posted but not yet run, so queued polls do not run after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        intent.putExtra("latutide",location.getLatitude()+"");
        intent.putExtra("longitude",location.getLongitude()+"");
        sendBroadcast(intent);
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

    private class  TimerTaskToGetLocation extends TimerTask{
        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    fn_getlocation();
                }
            });

        }
    }

    /**
     * The lint permission warning is suppressed because the checks go through ActivityCompat; if
     * neither fine nor coarse location is granted, the method returns before asking either
     * provider.
     */
    @SuppressLint("MissingPermission")
    private void fn_getlocation(){
        locationManager = (LocationManager)getApplicationContext().getSystemService(LOCATION_SERVICE);
        isGPSEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        isNetworkEnable= locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!isGPSEnable && !isNetworkEnable){

        }else {

            // The network provider is queried before GPS, so when both have a last known fix, two
            // broadcasts go out per tick and the GPS one arrives last.
            if (isNetworkEnable){
                location=null;
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    return;
                }
                // Asks for updates at most every 1000 ms with no minimum distance; repeating this
                // with the same listener on each tick replaces the earlier request rather than
                // adding another.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,1000,0,this);
                if (locationManager !=null){
                    location=locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (location !=null){
                        latitude=location.getLatitude();
                        longitude=location.getLongitude();
                        fn_update(location);
                    }
                }
            }
            if (isGPSEnable){
                location=null;
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    return;
                }
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,1000,0,this);
                if (locationManager !=null){
                    location=locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (location !=null){
                        latitude=location.getLatitude();
                        longitude=location.getLongitude();
                        fn_update(location);
                    }
                }
            }

        }
    }
    private void fn_update(Location location){

        intent.putExtra("latutide",location.getLatitude()+"");
        intent.putExtra("longitude",location.getLongitude()+"");
        sendBroadcast(intent);

    }
}
