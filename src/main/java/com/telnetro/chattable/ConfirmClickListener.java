/*
 * Handles the OK button of the opening-hours dialog: it reports the hour string at the selected
 * index through the callback, then dismisses the dialog.
 */
package com.telnetro.chattable;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicInteger;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final AtomicInteger selectedIndex;
    final String[] items;
    final SelectionCallback callback;

    ConfirmClickListener(AtomicInteger selectedIndex, String[] items,
                         SelectionCallback callback) {
        this.selectedIndex = selectedIndex;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is ignored; the row comes from the index that SelectedIndexListener
        // last stored.
        int index = selectedIndex.get();
        String time = items[index];

        callback.onSelected(time);

        // Because dismissing comes after onSelected, DismissListener's onDismissed always follows
        // the choice.
        dialogInterface.dismiss();
    }
}
