/*
 * Binds one Restaurant to a list row and loads its photo. bind fills the text, counts and distance
 * only when given a different Restaurant object. It must run before loadPhoto, which reads the
 * bound restaurant's id. Photos come from ImageCache first; on a miss a placeholder is shown and a
 * request is started with this holder as listener, whose onResponse shows the bitmap and caches it
 * under the restaurant id. The static styling helpers take their view and restaurant as arguments,
 * so they work without a holder.
 */
package com.telnetro.chattable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnetro.adapter.BaseViewHolder;
import com.telnetro.chattable.comm.Restaurant;
import com.telnetro.graphics.BitmapImageDrawable;

public class RestaurantViewHolder extends BaseViewHolder implements com.android.volley.toolbox.ImageLoader.ImageListener {
    /**
     * The last bound restaurant, compared by reference in bind and read by the image callbacks for
     * its id.
     */
    Restaurant restaurant;
    ImageView photo;
    TextView titleView;
    TextView cityView;
    TextView distanceView;
    TextView checkInsCountView;
    TextView reservationsCountView;
    TextView reservationsView;
    TextView checkInsView;
    /**
     * The photo request for the current row, kept so the next loadPhoto can cancel it.
     */
    com.android.volley.toolbox.ImageLoader.ImageContainer imageRequest;
    ImageCache imageCache;

    public RestaurantViewHolder(final View view) {
        super(view);
        photo = (ImageView)view.findViewById(R.id.restaurant_photo);
        titleView = (TextView) view.findViewById(R.id.info_view_title);
        cityView = (TextView) view.findViewById(R.id.info_view_city);
        distanceView = (TextView) view.findViewById(R.id.distance);
        checkInsCountView = (TextView) view.findViewById(R.id.check_ins_count);
        reservationsCountView = (TextView)view.findViewById(R.id.reservations_count);
        reservationsView = (TextView) view.findViewById(R.id.reservations);
        checkInsView = (TextView) view.findViewById(R.id.check_ins);
        imageCache = ImageCache.getInstance(view.getContext());
    }

    public static void setReservationsText(Resources resources, TextView view, Restaurant restaurant) {
        // A zero count is drawn grey and any other count in the highlight color; the plural form
        // of the label is chosen from the same count.
        if (restaurant.reservationsCount == 0) {
            view.setTextColor(resources.getColor(R.color.grey_button_main));
        } else {
            view.setTextColor(resources.getColor(R.color.ab_background_color));
        }
        view.setText(resources.getQuantityText(R.plurals.info_view_reservations, restaurant.reservationsCount));
    }

    public static void setReservationsBackground(TextView view, Restaurant restaurant) {
        if (restaurant.reservationsCount == 0) {
            view.setBackgroundResource(R.drawable.bg_count_gray);
        } else {
            view.setBackgroundResource(R.drawable.bg_count_red);
        }
    }

    public static void setCheckInsText(Resources resources, TextView view, Restaurant restaurant) {
        if (restaurant.checkInsCount == 0) {
            view.setTextColor(resources.getColor(R.color.grey_button_main));
        } else {
            view.setTextColor(resources.getColor(R.color.accent_color));
        }
        view.setText(resources.getQuantityText(R.plurals.info_view_check_ins, restaurant.checkInsCount));
    }

    public static void setCheckInsBackground(TextView view, Restaurant restaurant) {
        if (restaurant.checkInsCount == 0) {
            view.setBackgroundResource(R.drawable.bg_count_gray);
        } else {
            view.setBackgroundResource(R.drawable.bg_count_green);
        }
    }

    public void setPhoto(Bitmap bitmap) {
        if (bitmap == null) {
            // A null bitmap falls back to the placeholder icon.
            photo.setImageResource(R.drawable.ic_unknown);
        } else {
            BitmapImageDrawable drawable = new BitmapImageDrawable(bitmap, 0);
            photo.setImageDrawable(drawable);
        }
    }

    @Override
    public void onResponse(final com.android.volley.toolbox.ImageLoader.ImageContainer response, final boolean isImmediate) {
        Bitmap bitmap = response.getBitmap();
        // Volley's ImageLoader can call onResponse with a null bitmap while the real request is
        // still running, so the placeholder is kept until a bitmap arrives.
        if (bitmap != null) {
            BitmapImageDrawable drawable = new BitmapImageDrawable(bitmap, 0);
            photo.setImageDrawable(drawable);
            // Caching under the restaurant id lets the next loadPhoto for this restaurant skip the
            // network.
            imageCache.putBitmap(restaurant.id, bitmap);
        }
    }

    @Override
    public void onErrorResponse(final com.android.volley.VolleyError error) {
        photo.setImageResource(R.drawable.ic_unknown);

    }

    /**
     * set the restaurant info and update the layout accordingly
     * @param restaurant
     */
    public void bind(Restaurant restaurant) {
        // A reference comparison, so rebinding the same object whose counts have changed does not
        // refresh the row.
        if (this.restaurant != restaurant) {
            this.restaurant = restaurant;
            titleView.setText(restaurant.name);
            cityView.setText(restaurant.cityName);
            checkInsCountView.setText(String.valueOf(restaurant.checkInsCount));
            reservationsCountView.setText(String.valueOf(restaurant.reservationsCount));
            Resources resources = titleView.getResources();
            setCheckInsText(resources, checkInsView, restaurant);
            setCheckInsBackground(checkInsCountView, restaurant);
            setReservationsText(resources, reservationsView, restaurant);
            setReservationsBackground(reservationsCountView, restaurant);

            // Null when neither a current nor a default location is set, which shows the "unknown"
            // string instead.
            String distance = LocationUtils.formatDistance(restaurant.location);
            if (distance != null) {
                distanceView.setText(distance);
            } else {
                distanceView.setText(R.string.unknown);
            }
        }
    }

    /**
     * load the restaurant photo if it isn't already loaded
     */
    public void loadPhoto() {
        // bind must run first, because restaurant is read here. A request still running for the
        // restaurant bound before is cancelled, so its photo cannot land on this row.
        if (imageRequest != null) {
            imageRequest.cancelRequest();
        }
        Bitmap bitmap = imageCache.getBitmap(restaurant.id);
        if (bitmap == null) {
            // 64 dp converted to pixels; for example, density 2.0 gives 128 px.
            int size = (int) (64 * itemView.getResources().getDisplayMetrics().density);
            // The placeholder is set before the request so the previous row's photo is not shown
            // while loading.
            photo.setImageResource(R.drawable.ic_unknown);
            imageRequest = imageCache.loadImage(restaurant, size, this);
        } else {
            BitmapImageDrawable drawable = new BitmapImageDrawable(bitmap, 0);
            photo.setImageDrawable(drawable);
        }
    }



}
