package app.timezone;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.joda.time.DateTimeZone;

import java.util.TimeZone;

/**
 * Makes Joda-Time's default zone follow the device's time zone, using the zone data in the
 * joda-time jar.
 */
public final class TimezoneInitializer {

    public static void init(Context context) {
        updateDefault();
        context.getApplicationContext().registerReceiver(new TimezoneChangedReceiver(),
                new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
    }

    static void updateDefault() {
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()));
    }
}
