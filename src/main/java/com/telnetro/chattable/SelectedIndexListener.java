/*
 * Stores the row tapped in the opening-hours list into the shared index that ConfirmClickListener
 * reads when OK is pressed; tapping a row alone does not close the dialog.
 */
package com.telnetro.chattable;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicInteger;

final class SelectedIndexListener implements DialogInterface.OnClickListener {
    final AtomicInteger selectedIndex;

    SelectedIndexListener(AtomicInteger selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int position) {
        selectedIndex.set(position);
    }
}
