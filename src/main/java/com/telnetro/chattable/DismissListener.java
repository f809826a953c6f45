/*
 * Forwards any dismissal of the opening-hours dialog to the callback's onDismissed, including the
 * one that follows a confirmed choice.
 */
package com.telnetro.chattable;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
    final SelectionCallback callback;

    DismissListener(SelectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        callback.onDismissed();
    }
}
