/*
 * Receives the hour picked in the opening-hours dialog and the dialog's dismissal.
 */
package com.telnetro.chattable;

interface SelectionCallback {
    void onSelected(String time);

    void onDismissed();
}
