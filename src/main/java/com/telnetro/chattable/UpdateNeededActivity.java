package com.telnetro.chattable;

import android.app.Activity;
import android.os.Bundle;

/**
 * Tells the user that this version of the app is no longer supported and must be updated.
 */
public class UpdateNeededActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_needed);
    }
}
