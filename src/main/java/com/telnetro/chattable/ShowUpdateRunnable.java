package com.telnetro.chattable;

/**
 * Starts the update-needed activity through the application.
 */
class StartupRunnable implements Runnable {

    final ChattableApplication application;

    StartupRunnable(ChattableApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        application.startUpdateNeededActivity();
    }
}
