/*
 * Reverse-geocodes one Location passed in an Intent and reports the text to a ResultReceiver taken
 * from the same Intent. onHandleIntent reads both extras and asks Geocoder for at most one
 * address. When none comes back it calls deliverResult with code 0 and the error text. When one is
 * found it sends code 1 and the address lines joined by the line separator. deliverResult puts the
 * text under a fixed bundle key, so it depends on onHandleIntent having stored resultReceiver
 * first.
 */
package com.selleria.compass;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FetchAddressService extends IntentService {

    /**
     * Stored anew for each intent by onHandleIntent; deliverResult reads it.
     */
    public ResultReceiver resultReceiver;

    public FetchAddressService() {
        super("FetchAddressIntentService");
    }

    public final void deliverResult(int resultCode, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("com.selleria.compass.RESULT_DATA_KEY", message);
        resultReceiver.send(resultCode, bundle);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        resultReceiver = intent.getParcelableExtra("com.selleria.compass.RECEIVER");
        Location location = intent.getParcelableExtra("com.selleria.compass.LOCATION_DATA_EXTRA");
        // A missing location returns before any result is sent, so the receiver hears nothing.
        if (location == null) {
            return;
        }


        // Stays empty when the geocoder returns null or an empty list without throwing, so that
        // failure result carries empty text.
        String errorMessage = "";

        List<Address> addresses = null;
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (Exception e1) {
            // The exception message becomes the failure text. With no exception or no message, a
            // failure sends an empty string.
            errorMessage = e1.getMessage() == null ? "" : e1.getMessage();
        }

        // Handle case where no address was found
        if (addresses == null || addresses.isEmpty()) {
            deliverResult(0, errorMessage);
        } else {

            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }
            // Below API 19 a found address sends no result at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                deliverResult(1,
                        TextUtils.join(System.getProperty("line.separator"), addressFragments));
            }
        }
    }
}
