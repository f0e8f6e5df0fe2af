/*
 * Shows a compass heading computed from accelerometer and magnetometer readings, turns a needle
 * image against it, and displays an address for the device's last known location. onCreate binds
 * the views, then calls fetchAddress at once if fine location is granted, or else asks for it and
 * fetches once the grant arrives. fetchAddress sends one location to FetchAddressService with a
 * receiver that writes the reply into addressText on the main thread. The sensor listeners live
 * from onResume to onPause. In between, onSensorChanged keeps the latest reading of each sensor
 * and, once both exist, passes the azimuth to showHeading.
 */
package com.selleria.compass.digicompass;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selleria.compass.FetchAddressService;
import com.selleria.compass.R;

public class Compass extends AppCompatActivity implements SensorEventListener {

    /**
     * Eight 45-degree sectors, picked in showHeading by Math.round(degrees / 45f) % 8, so N covers
     * 338 to 22 and NE 23 to 67.
     */
    public static final String[] DIRECTIONS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    public ImageView needle;
    public TextView headingText;
    public TextView addressText;
    public SensorManager sensorManager;
    /**
     * Both stay null until the first event of their sensor type, and no heading is shown until
     * both are set; they are public because tests read these fields.
     */
    public float[] gravity;
    public float[] geomagnetic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        needle = findViewById(R.id.needle);
        headingText = findViewById(R.id.heading);
        addressText = findViewById(R.id.address);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fetchAddress();
        } else {
            // The request code is not checked by onRequestPermissionsResult, which reacts to any
            // result.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request gives an empty grantResults and fetches nothing; only the first
        // entry is looked at, since one permission is asked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fetchAddress();
        }
    }

    /** Hands the device's last known location to FetchAddressService, which answers to addressText. */
    public final void fetchAddress() {
        // Only enabled providers are tried, in the order getProviders returns them; if none has a
        // last known location, no service starts and addressText keeps its layout text.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                Intent intent = new Intent(this, FetchAddressService.class);
                intent.putExtra("com.selleria.compass.LOCATION_DATA_EXTRA", location);
                // The handler on the main looper makes onReceiveResult run on the UI thread, where
                // addressText may be changed.
                intent.putExtra("com.selleria.compass.RECEIVER", new ResultReceiver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onReceiveResult(int resultCode, Bundle resultData) {
                        // Result 1 carries the address, 0 the error text: both are shown.
                        addressText.setText(resultData.getString("com.selleria.compass.RESULT_DATA_KEY"));
                    }
                });
                // The return stops after the first usable location, so at most one service request
                // is sent per call.
                startService(intent);
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both registrations go to this one listener; onSensorChanged tells them apart by sensor
        // type.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        super.onPause();
        // One call removes both registrations, so no readings arrive while the activity is paused.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The values are cloned because the framework may reuse the event and its array after
            // this call returns.
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        }
        // The rotation array is a 3x3 matrix. getRotationMatrix returns false when the two vectors
        // give no valid frame, and then the last heading stays shown. No inclination matrix is
        // needed, so that argument is null.
        float[] rotation = new float[9];
        if (gravity != null && geomagnetic != null
                && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotation, orientation);
            // orientation[0] is the azimuth in radians from -pi to pi, so west of north arrives
            // negative: -10 degrees for a heading of 350.
            showHeading((int) Math.round(Math.toDegrees(orientation[0])));
        }
    }

    /** Shows the azimuth in whole degrees, 0 to 359, with the direction whose 45 degrees hold it. */
    public final void showHeading(int azimuth) {
        // Java's % keeps the sign, so adding 360 and taking % again maps any int into 0..359: -10
        // gives -10 + 360 = 350, and 370 gives 10.
        int degrees = (azimuth % 360 + 360) % 360;
        // The % 8 folds a rounding of 8 back to N: 350 / 45 = 7.78 rounds to 8, giving index 0
        // "N", while 30 / 45 = 0.67 rounds to 1, "NE".
        headingText.setText(degrees + "° " + DIRECTIONS[Math.round(degrees / 45f) % 8]);
        // The view turns by minus the heading, e.g. -30 for 30 degrees, so the needle turns
        // opposite to the device.
        needle.setRotation(-degrees);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
