/*
 * Keeps the application and calls its startUpdateNeededActivity when run, so the launch can be
 * posted as a Runnable.
 */
package com.telnetro.chattable;

/**
 * Starts the update-needed activity through the application.
 */
class ShowUpdateRunnable implements Runnable {

    final ChattableApplication application;

    ShowUpdateRunnable(ChattableApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        application.startUpdateNeededActivity();
    }
}
