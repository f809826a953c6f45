package com.telnetro.chattable;

import com.telnetro.chattable.comm.UserCheckIns;

/**
 * Callbacks of the navigation drawer for the item that the user picked.
 */
public interface NavigationDrawerCallbacks {

    /* an item other than check-out was picked; passes its item type */
    void onNavigationDrawerItemSelected(int type);

    /* the check-out item was picked; passes the user's check ins */
    void onCheckOutItemSelected(UserCheckIns userCheckIns);

}
