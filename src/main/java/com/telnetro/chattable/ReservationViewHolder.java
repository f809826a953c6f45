/*
 * Fills one reservation row with the restaurant name, name and city, a photo and the reservation's
 * date and time, and serves the row's overflow menu. bind takes a cached bitmap by restaurant id,
 * or else shows a placeholder and starts a load with this holder as image listener; onResponse
 * then caches and shows the result. The menu can open an edit screen, ask to confirm a cancel,
 * open the restaurant's details or dial its phone. The reservation set by bind is read by
 * onResponse, the menu actions and the cancel dialog's listeners.
 */
package com.telnetro.chattable;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.VolleyError;
import com.telnetro.adapter.BaseViewHolder;
import com.telnetro.chattable.comm.Restaurant;
import com.telnetro.chattable.comm.UserReservations;
import com.telnetro.graphics.BitmapImageDrawable;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

class ReservationViewHolder extends BaseViewHolder implements
        PopupMenu.OnMenuItemClickListener, ImageListener {
    TextView title;
    TextView city;
    TextView time;
    ImageView photo;
    View overflow;

    /**
     * Set by bind and null until the first bind, so menu clicks and image responses need a bind to
     * have happened.
     */
    UserReservations.RestaurantReservation reservation;
    ReservationCancelListener listener;
    /**
     * Image load started by a bind that found no cached bitmap; the next bind cancels it before
     * rebinding.
     */
    ImageContainer request;
    final ImageCache imageCache;

    public ReservationViewHolder(View itemView, ImageCache imageCache, ReservationCancelListener listener) {
        super(itemView);
        this.listener = listener;
        photo = (ImageView) itemView.findViewById(R.id.restaurant_photo);
        title = (TextView) itemView.findViewById(R.id.info_view_title);
        city = (TextView) itemView.findViewById(R.id.info_view_city);
        time = (TextView) itemView.findViewById(R.id.reservation_time);
        overflow = itemView.findViewById(R.id.overflow);
        // The overflow listener gets this holder, so the menu it builds calls back into
        // onMenuItemClick.
        overflow.setOnClickListener(new OverflowClickListener(this, itemView));

        this.imageCache = imageCache;
    }

    /**
     * The OK button goes to CancelConfirmListener, which reports the cancel; the Cancel button
     * only dismisses.
     */
    private void confirmCancel() {
        android.app.AlertDialog.Builder alertDialog =
                new android.app.AlertDialog.Builder(overflow.getContext());
        alertDialog.setTitle(R.string.cancel_reservation).setMessage(R.string.cancel_reservation_confirmation);
        alertDialog.setPositiveButton(android.R.string.ok, new CancelConfirmListener(this));
        alertDialog.setNegativeButton(android.R.string.cancel, new CancelDismissListener(this));
        alertDialog.create().show();
    }

    private void openRestaurant() {
        Restaurant restaurant = reservation.restaurant;
        Intent intent = RestaurantDetailsActivity.createDetailsIntent(itemView.getContext(), restaurant);
        getContext().startActivity(intent);
    }

    /**
     * Volley's ImageLoader can call this with isImmediate true and a null bitmap while the load is
     * still pending; that case returns and keeps the placeholder.
     */
    @Override
    public void onResponse(ImageContainer container, boolean isImmediate) {
        Bitmap bitmap = container.getBitmap();
        if ( bitmap == null )
            return;
        BitmapImageDrawable drawable = new BitmapImageDrawable(bitmap, 0);
        long restaurantId = reservation.restaurant.id;
        imageCache.putBitmap(restaurantId, bitmap);
        photo.setImageDrawable(drawable);
        // Posting runs the invalidate from the view's message queue after the current pass, asking
        // the photo to redraw the new drawable.
        photo.post(new DrawableInvalidator(this, drawable));
        Log.d(ReservationViewHolder.class.getSimpleName(), "image loaded " +
                photo.hashCode() + " -> " + toString());
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed load shows the same unknown icon bind used as placeholder.
        photo.setImageResource(R.drawable.ic_unknown);
    }

    public void bind(UserReservations.RestaurantReservation res) {
        // Cancelled before reservation changes; otherwise an old row's response would be cached
        // and shown under the newly bound restaurant's id.
        if ( request != null ) {
            request.cancelRequest();
        }
        Restaurant restaurant = res.restaurant;
        reservation = res;

        title.setText(restaurant.name);
        // The city line repeats the name: name Roma and city Milan give "Roma, Milan".
        city.setText(restaurant.name + ", " + restaurant.cityName);

        // images are cached by restaurant id
        Bitmap bitmap = imageCache.getBitmap(restaurant.id);
        if ( bitmap == null ) {
            // 64 dp in pixels, e.g. 128 at density 2.0; the int cast drops fractions, so density
            // 1.33 gives 85.
            int imageSize = (int) (64 * itemView.getResources().getDisplayMetrics().density);
            photo.setImageResource(R.drawable.ic_unknown);
            this.request = imageCache.loadImage(restaurant, imageSize, this);
            Log.d(ReservationViewHolder.class.getSimpleName(), "loading image " +
                    photo.hashCode() + " -> " + toString());
        } else {
            BitmapImageDrawable drawable = new BitmapImageDrawable(bitmap, 0);
            photo.setImageDrawable(drawable);
            Log.d(ReservationViewHolder.class.getSimpleName(), "image already loaded " +
                    photo.hashCode() + " -> " + toString());
        }

        // This constructor reads month as zero-based (0 is January) and hour as hour of day, 0 to
        // 23, so the reservation fields must use those ranges.
        Calendar gregorianCalendar = new GregorianCalendar(res.year,
                res.month,
                res.day,
                res.hour,
                res.minute);

        // Full date with short time, formatted in the device's default locale and time zone.
        String text = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT)
                .format(gregorianCalendar.getTime());
        time.setText(text);
    }

    /**
     * Returns true for the four handled items and false otherwise, so the menu treats other clicks
     * as unhandled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        boolean result = true;
        switch ( menuItem.getItemId() ) {
            case R.id.reservation_edit: {
                // Same path scheme as a cancel, /update-reservation/ followed by id-name.
                ChattableApplication.trackScreenView(itemView.getContext(),
                        "/update-reservation/" +
                                reservation.restaurant.id + "-" + reservation.restaurant.name);
                itemView.getContext().startActivity(
                        ReservationActivity.newEditIntent(
                                itemView.getContext(),
                                reservation));
                break;
            }
            case R.id.reservation_cancel: {
                confirmCancel();
                break;
            }
            case R.id.restaurant_show: {
                openRestaurant();
                break;
            }
            case R.id.restaurant_call: {
                // An empty or null number skips the dial but still counts as handled; ACTION_DIAL
                // only opens the dialer with the number filled in and places no call.
                if ( !TextUtils.isEmpty(reservation.restaurant.phoneNumber) ) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + reservation.restaurant.phoneNumber));
                    itemView.getContext().startActivity(intent);
                }
                break;
            }
            default: {
                result = false;
                break;
            }
        }
        return result;
    }
}
