/*
 * Robolectric tests of Compass's heading display and address lookup, and of the replies
 * FetchAddressService sends. The sensor test feeds accelerometer and magnetometer events through
 * ShadowSensorManager and checks the text and needle angle. The address tests enable one geocoder
 * shadow per test with @Config, either answering a fixed two-line address or throwing. Answers is
 * a ResultReceiver that records each reply as "code:text", so one list comparison checks both the
 * count and the content of replies.
 */
package com.selleria.compass.digicompass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;

import com.selleria.compass.FetchAddressService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {

    /**
     * These keys must match the extras Compass puts into its intent and FetchAddressService reads.
     */
    static final String RECEIVER = "com.selleria.compass.RECEIVER";
    static final String LOCATION = "com.selleria.compass.LOCATION_DATA_EXTRA";

    /** A geocoder that finds a two-line address for every location. */
    @Implements(Geocoder.class)
    public static class AnsweringGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ITALY);
            address.setAddressLine(0, "Via Roma 1");
            address.setAddressLine(1, "Milano");
            return List.of(address);
        }
    }

    /** A geocoder that fails with no message. */
    @Implements(Geocoder.class)
    public static class SilentlyFailingGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            // The exception has a null message, which the test below expects to arrive as an empty
            // text.
            throw new IOException();
        }
    }

    /** Keeps each answer as "code:text". */
    static class Answers extends ResultReceiver {
        final List<String> got = new ArrayList<>();

        Answers() {
            // With a null handler, a ResultReceiver runs onReceiveResult directly on the sending
            // thread, so got is filled as soon as the service sends, with no looper to idle.
            super(null);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            got.add(resultCode + ":" + resultData.getString("com.selleria.compass.RESULT_DATA_KEY"));
        }
    }

    static SensorEvent event(Sensor sensor, float... values) {
        return SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1).build();
    }

    @Test
    public void headingAndNeedleFollowTheSensorsOnBothSidesOfNorth() {
        // Only create runs here, so the sensors can be added before onResume asks for the default
        // sensors.
        ActivityController<Compass> controller = Robolectric.buildActivity(Compass.class).create();
        Compass compass = controller.get();
        ShadowSensorManager sensors = shadowOf(compass.sensorManager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetic);
        // resume registers Compass for the two sensors just added.
        controller.start().resume();

        int[] headings = {350, 10, 30};
        String[] shown = {"350° N", "10° N", "30° NE"};
        for (int i = 0; i < headings.length; i++) {
            double heading = Math.toRadians(headings[i]);
            // Gravity straight along z means the device lies flat, screen up.
            sensors.sendSensorEventToListeners(event(accelerometer, 0, 0, 9.81f));
            // For a flat device, getRotationMatrix takes the east vector as field x gravity, here
            // proportional to (cos h, sin h, 0), so the azimuth is atan2(sin h, cos h) = h. The z
            // of -40 is along gravity and does not change it. For 350, atan2 gives -10 degrees,
            // which showHeading maps to 350.
            sensors.sendSensorEventToListeners(event(magnetic, (float) -Math.sin(heading) * 30, (float) Math.cos(heading) * 30, -40));
            // 350 / 45 = 7.78 rounds to 8, which wraps to N; 10 / 45 rounds to 0, N; 30 / 45
            // rounds to 1, NE.
            assertEquals(shown[i], compass.headingText.getText().toString());
            // The needle angle is minus the normalized heading, so 350 gives -350 rather than +10.
            assertEquals(-headings[i], compass.needle.getRotation(), 0.01);
        }
    }

    @Test
    @Config(shadows = AnsweringGeocoder.class)
    public void theLocationsAddressIsShown() {
        // The permission is granted before creation, so onCreate calls fetchAddress directly
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<Compass> controller = Robolectric.buildActivity(Compass.class);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(45.46);
        location.setLongitude(9.19);
        // controller.get() gives the activity before create, which is enough to reach the location
        // service and set the GPS fix that fetchAddress will find.
        LocationManager locationManager = (LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Compass compass = controller.setup().get();

        // Robolectric records started services instead of running them, so the test builds
        // FetchAddressService itself and handles that same intent.
        Intent intent = shadowOf(compass).getNextStartedService();
        Robolectric.buildIntentService(FetchAddressService.class, intent).create().get().onHandleIntent(intent);
        // Compass's receiver posts its reply to the main looper, and idling it runs that post so
        // addressText is set.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Via Roma 1" + System.lineSeparator() + "Milano", compass.addressText.getText().toString());
    }

    @Test
    public void addressServiceSendsNothingWithoutIntentOrLocation() {
        FetchAddressService service = Robolectric.buildIntentService(FetchAddressService.class).create().get();
        Answers answers = new Answers();
        service.onHandleIntent(null);
        // An intent that has a receiver but no location still produces no reply.
        service.onHandleIntent(new Intent().putExtra(RECEIVER, answers));
        assertEquals(List.of(), answers.got);
    }

    @Test
    public void addressServiceSendsZeroAndTheErrorForARefusedLocation() {
        FetchAddressService service = Robolectric.buildIntentService(FetchAddressService.class).create().get();
        Answers answers = new Answers();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // A new Location does not check its latitude. Geocoder rejects 100, and the reply carries
        // code 0 with that exception's message.
        location.setLatitude(100);
        service.onHandleIntent(new Intent().putExtra(RECEIVER, answers).putExtra(LOCATION, location));
        assertEquals(List.of("0:Latitude must be between -90 and 90, got 100.0"), answers.got);
    }

    @Test
    @Config(shadows = SilentlyFailingGeocoder.class)
    public void addressServiceSendsZeroAndAnEmptyTextForAFailureWithoutMessage() {
        FetchAddressService service = Robolectric.buildIntentService(FetchAddressService.class).create().get();
        Answers answers = new Answers();
        // A new Location's coordinates are 0 and 0, so only the shadow's exception fails here. The
        // null message must reach the receiver as an empty text, since a null would print as
        // "0:null".
        service.onHandleIntent(new Intent().putExtra(RECEIVER, answers).putExtra(LOCATION, new Location(LocationManager.GPS_PROVIDER)));
        assertEquals(List.of("0:"), answers.got);
    }
}
