package app.timezone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Sets Joda-Time's default zone again when the device's time zone changes.
 */
class TimezoneChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        TimezoneInitializer.updateDefault();
    }
}
