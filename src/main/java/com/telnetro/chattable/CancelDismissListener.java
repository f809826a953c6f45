/*
 * Negative-button handler of the cancel dialog that only dismisses it; the holder it keeps is
 * never read.
 */
package com.telnetro.chattable;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {
    final ReservationViewHolder holder;
    CancelDismissListener(ReservationViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
