/*
 * Lists a restaurant's reservations in a sticky-header list. onCreate accepts only ACTION_VIEW
 * (any other action finishes), takes the restaurant from the intent, and prefers the copy in saved
 * state. It then turns each dated reservation into a ReservationItem and hands the items to
 * ReservationDetailAdapter. The restaurant is saved again in onSaveInstanceState, so it survives
 * recreation.
 */
package com.telnetro.chattable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.telnetro.chattable.comm.Reservation;
import com.telnetro.chattable.comm.Restaurant;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ReservationDetailListActivity extends Activity {

    Restaurant restaurant;
    private StickyListHeadersListView reservationList;

    public static Intent newViewIntent(final Context context, final Restaurant restaurant) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(context, ReservationDetailListActivity.class);
        intent.putExtra("com.telnetro.chattable.EXTRA_RESTAURANT", restaurant);
        return intent;
    }

    /**
     * A null reservation list yields an empty list. Each item gets the reserving user's country
     * code and city, plus the date and time split from one timestamp.
     */
    private List<ReservationItem> buildReservationItems() {
        List<ReservationItem> items = new ArrayList<>();

        if (restaurant.getReservations() != null) {
            for (Reservation reservation : restaurant.getReservations()) {
                // A reservation without a date has no place in this dated list.
                if (reservation.date == null) {
                    continue;
                }
                ReservationItem item = new ReservationItem(this);
                item.countryCode = reservation.user.countryCode;
                item.city = reservation.user.city;
                // The text must match "yyyy-MM-dd HH:mm:ss"; Joda's parse throws on any other
                // shape. The result is split into a LocalDate and a LocalTime for the item.
                LocalDateTime date = LocalDateTime.parse(reservation.date, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                item.date = date.toLocalDate();
                item.time = date.toLocalTime();
                items.add(item);
            }
        }

        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        switch (intent.getAction()) {
            case Intent.ACTION_VIEW:
                restaurant = intent.getParcelableExtra("com.telnetro.chattable.EXTRA_RESTAURANT");
                break;
            default:
                finish();
                return;
        }

        // Overrides the intent's restaurant after recreation, using the key written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            restaurant = savedInstanceState.getParcelable("restaurant");
        }

        setContentView(R.layout.activity_reservation_detail);

        reservationList = (StickyListHeadersListView) findViewById(R.id.list);
        ReservationDetailAdapter adapter = new ReservationDetailAdapter(this, this, buildReservationItems());
        reservationList.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, including ones it does not handle.
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("restaurant", restaurant);
    }
}
