/*
 * Shows a failed request as a plain alert. The shared builder sets the message ErrorMessages picks
 * for the error and an OK button; the two create methods differ only in setting a title.
 */
package com.telnetro.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.android.volley.VolleyError;
import com.telnetro.chattable.comm.ErrorMessages;

/**
 * Builds alert dialogs that show the message for a request error.
 */
public final class ErrorDialogFactory {

    public static AlertDialog create(Context context, VolleyError error) {
        return builder(context, error).create();
    }

    public static AlertDialog create(Context context, int titleRes, VolleyError error) {
        return builder(context, error).setTitle(titleRes).create();
    }

    /**
     * The OK button has no listener, so pressing it only closes the dialog.
     */
    private static AlertDialog.Builder builder(Context context, VolleyError error) {
        return new AlertDialog.Builder(context)
                .setMessage(ErrorMessages.errorMessageRes(error))
                .setPositiveButton(android.R.string.ok, null);
    }
}
