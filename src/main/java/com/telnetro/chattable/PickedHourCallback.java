package com.telnetro.chattable;

/**
 * Passes the chosen time to the controller. A dismissal keeps the previously picked hour.
 */
class TokenCallback implements SelectionCallback {
    final ReservationDateController outer;
    TokenCallback(ReservationDateController outer) {
        this.outer = outer;
    }

    @Override
    public void onSelected(String time) {
        outer.setPickedHour(time);
    }

    @Override
    public void onDismissed() {
    }
}
