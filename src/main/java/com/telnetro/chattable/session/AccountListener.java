/*
 * Receives the current user, possibly null, after each session preferences commit.
 */
package com.telnetro.chattable.session;

import com.telnetro.chattable.comm.User;

public interface AccountListener {
    public void onClientReady(User user);
}
