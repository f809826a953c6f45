/*
 * Closes the check-out dialog when the cancel button is tapped, without starting any check-out
 * request.
 */
package com.telnetro.chattable;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final CheckOutDialog fragment;

    CancelClickListener(CheckOutDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.closeDialog();
    }
}
