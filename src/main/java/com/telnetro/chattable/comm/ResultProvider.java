package com.telnetro.chattable.comm;

import com.telnetro.comm.PagingListener;

/**
 * Every load call returns whatever the owner's getRestaurantList yields.
 */
class ResultProvider implements RestaurantListLoader {
    final ChattableApiImpl owner;

    ResultProvider(ChattableApiImpl apiImpl) {
        owner = apiImpl;
    }

    @Override
    public PagingListener<RestaurantList> load() {
        return owner.getRestaurantList();
    }
}
