// Stand-in for the Facebook SDK 3 com.facebook.widget.LoginButton: a click opens the active
// Session with the access token from the setting "facebook_access_token" (default
// SharedPreferences, falling back to R.string.facebook_access_token) and reports it to the
// StatusCallback of the activity's UiLifecycleHelper. No network.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.UiLifecycleHelper;
import com.telnetro.chattable.R;

import java.util.Arrays;
import java.util.List;

public class LoginButton extends Button implements View.OnClickListener {

    private List<String> readPermissions;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (TextUtils.isEmpty(getText())) {
            setText("Log in with Facebook");
        }
        setOnClickListener(this);
    }

    public void setReadPermissions(String... permissions) {
        readPermissions = Arrays.asList(permissions);
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        String accessToken = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("facebook_access_token", context.getString(R.string.facebook_access_token));
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        UiLifecycleHelper.openActiveSession((Activity) context, accessToken);
    }
}
