/*
 * Adapter that shows a UserReservations list as rows, each a ReservationViewHolder inflated from
 * list_item_reservation and bound to its reservation. Every holder shares one ImageCache from
 * ImageCache.getInstance and the cancel listener given here. setReservations swaps the list and
 * tells observers, and a null list shows no rows.
 */
package com.telnetro.chattable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnetro.adapter.ViewHolderAdapter;
import com.telnetro.adapter.BaseViewHolder;
import com.telnetro.chattable.comm.UserReservations;

class ReservationsAdapter extends ViewHolderAdapter {
    ReservationCancelListener listener;
    private UserReservations reservations;
    ImageCache imageCache;

    ReservationsAdapter(Context context, UserReservations reservations,
                        ReservationCancelListener listener) {
        this.listener = listener;
        this.reservations = reservations;
        imageCache = ImageCache.getInstance(context);
    }

    @Override
    protected BaseViewHolder onCreateViewHolder(int position, int viewType, ViewGroup container,
                                          LayoutInflater inflater) {
        return createHolder(position, viewType, container, inflater);
    }

    /**
     * There is no bounds check; the position must be below getCount, and the same holds for
     * getItem and getItemId.
     */
    public UserReservations.RestaurantReservation getReservation(int mainPosition) {
        return reservations.get(mainPosition);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, Object item) {
        bindViewHolder((ReservationViewHolder) holder, (UserReservations.RestaurantReservation) item);
    }

    protected void bindViewHolder(ReservationViewHolder holder, UserReservations.RestaurantReservation res) {
        holder.bind(res);
    }

    /**
     * Replaces the list instance, then refreshes; the adapter holds the list itself, so
     * notifyDataSetChanged is what makes the new rows show.
     */
    void setReservations(UserReservations reservations) {
        this.reservations = reservations;
        notifyDataSetChanged();
    }

    protected ReservationViewHolder createHolder(int position, int viewType, ViewGroup container,
                                          LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_reservation, container, false);
        return new ReservationViewHolder(view, imageCache, listener);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can exist before reservations load.
        return reservations == null ? 0 : reservations.size();
    }

    @Override
    public Object getItem(int mainPosition) {
        return getReservation(mainPosition);
    }

    @Override
    public long getItemId(int mainPosition) {
        // Row ids are the reservations' own ids, so those must be distinct for the stable-ids
        // promise below to hold.
        return reservations.get(mainPosition).id;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
