/*
 * When run, looks up the SessionManager for the stored application and tells it to register its
 * editor.
 */
package com.telnetro.chattable;

import com.telnetro.chattable.session.SessionManager;

/**
 * Registers the session editor with the SessionManager.
 */
class RegisterEditorRunnable implements Runnable {

    final ChattableApplication application;

    RegisterEditorRunnable(ChattableApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        SessionManager.getInstance(application).registerEditor();
    }
}
