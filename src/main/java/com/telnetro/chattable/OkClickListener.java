/*
 * Starts the check-out request in the dialog when the OK button is tapped.
 */
package com.telnetro.chattable;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final CheckOutDialog fragment;

    OkClickListener(CheckOutDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.performCheckOut();
    }
}
