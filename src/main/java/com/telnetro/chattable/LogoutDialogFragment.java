package com.telnetro.chattable;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.telnetro.chattable.session.SessionManager;

/**
 * Asks before logging out. Confirming clears the stored user's token, and the commit tells
 * SessionManager's listeners, which then get no user.
 */
public class LogoutDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.logout_confirmation)
                .setPositiveButton(R.string.logout_confirm, this)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SessionManager.getInstance(getActivity()).getEditor().putString("token", null).commit();
    }
}
