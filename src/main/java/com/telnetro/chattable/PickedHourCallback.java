/*
 * Passes a time chosen in the opening-hours dialog to the controller's setPickedHour; dismissing
 * the dialog does nothing.
 */
package com.telnetro.chattable;

class PickedHourCallback implements SelectionCallback {
    final ReservationDateController controller;
    PickedHourCallback(ReservationDateController controller) {
        this.controller = controller;
    }

    @Override
    public void onSelected(String time) {
        controller.setPickedHour(time);
    }

    @Override
    public void onDismissed() {
    }
}
