/*
 * load returns a PagingListener typed for RestaurantList results.
 */
package com.telnetro.chattable.comm;

import com.telnetro.comm.PagingListener;

public interface RestaurantListLoader {
    public PagingListener<RestaurantList> load();
}
