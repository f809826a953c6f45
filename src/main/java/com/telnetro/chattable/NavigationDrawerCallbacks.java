package com.telnetro.chattable;

import com.telnetro.chattable.comm.UserCheckIns;

/**
 * Listener for requests to fetch the user's check ins
 */
public interface CheckInsListener {

    /* an error occurred, return the type of error*/
    void onCheckInsError(int type);

    /* return the user's check ins*/
    void onCheckInsLoaded(UserCheckIns userCheckIns);

}
