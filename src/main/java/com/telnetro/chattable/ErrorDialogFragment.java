package com.telnetro.chattable;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * Dialog fragment for an error from the Google Play Services
 */
public class ErrorDialogFragment extends DialogFragment {

    /**
     * The framework needs a public no-argument constructor to recreate this fragment, so the error
     * code travels in the arguments.
     */
    public ErrorDialogFragment() {
    }

    /**
     * called when the dialog needs to be created
     * @param savedInstanceState Bundle?
     * @return de dialog
     */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        int errorCode = getArguments().getInt(LocationUtils.DIALOG_ERROR);

        return GooglePlayServicesUtil.getErrorDialog(
                errorCode,
                this.getActivity(),
                LocationUtils.ERROR_RESOLUTION_REQUEST_CODE);


    }

    /**
     * The host must be a LocationActivity, since the cast fails otherwise. Clearing the flag lets
     * onStart connect again.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        ((LocationActivity)getActivity()).clearResolvingError();
    }
}
