/*
 * Drives one restaurant row. bind shows a cached photo, or a placeholder while the image loads,
 * and the overflow button opens a popup menu whose choices go to the RestaurantActionListener. A
 * loaded image is stored in the shared ImageCache under the restaurant id, so later binds of that
 * restaurant find it there. The checked-in flag set by the adapter only changes the menu title,
 * and both the check-in and the check-out title report onCheckInRequested.
 */
package com.telnetro.chattable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.telnetro.chattable.comm.Restaurant;
import com.telnetro.graphics.BitmapImageDrawable;

class RestaurantListItemViewHolder extends RestaurantViewHolder implements
        View.OnClickListener,
        PopupMenu.OnMenuItemClickListener,
        com.android.volley.toolbox.ImageLoader.ImageListener {

    final ImageCache sharedImageCache;
    /**
     * Pending image load for the bound restaurant. bind cancels it before starting another, so a
     * reused row does not keep loading an earlier restaurant's photo.
     */
    com.android.volley.toolbox.ImageLoader.ImageContainer photoRequest;
    private final View overflowButton;
    private PopupMenu popupMenu;
    RestaurantActionListener listener;
    private boolean checkedIn;

    public RestaurantListItemViewHolder(View v, ImageCache imageCache, RestaurantActionListener listener) {
        super(v);
        this.listener = listener;
        this.sharedImageCache = imageCache;
        overflowButton = v.findViewById(R.id.overflow);
        overflowButton.setOnClickListener(this);
    }

    @Override
    public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer imageContainer, boolean immediate) {
        Bitmap bitmap = imageContainer.getBitmap();
        if (bitmap != null) {
            BitmapImageDrawable drawable = new BitmapImageDrawable(bitmap, 0);
            photo.setImageDrawable(drawable);
            // Cached under the id of the restaurant bound when the response arrives.
            sharedImageCache.putBitmap(restaurant.id, bitmap);
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        photo.setImageResource(R.drawable.ic_unknown);
    }

    @Override
    public void bind(Restaurant item) {
        super.bind(item);

        if (photoRequest != null) {
            photoRequest.cancelRequest();
        }
        Bitmap bitmap = sharedImageCache.getBitmap(item.id);
        if (bitmap == null) {
            Resources res = itemView.getResources();
            // Converts 64 dp to pixels; for example, a density of 2.0 gives 128 px.
            int sizeInPx = (int) (64 * res.getDisplayMetrics().density);
            photo.setImageResource(R.drawable.ic_unknown);
            photoRequest = sharedImageCache.loadImage(item, sizeInPx, this);
        } else {
            BitmapImageDrawable drawable = new BitmapImageDrawable(bitmap, 0);
            photo.setImageDrawable(drawable);
        }
    }

    public void setCheckedIn(boolean checkedIn) {
        this.checkedIn = checkedIn;
    }

    @Override
    public void onClick(View view) {
        if (popupMenu == null) {
            popupMenu = new PopupMenu(view.getContext(), view);
            popupMenu.setOnMenuItemClickListener(this);
        }
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        Menu menu = popupMenu.getMenu();
        // The menu object is reused across clicks, so it is cleared and re-inflated each time to
        // undo the title change made below.
        menu.clear();
        menuInflater.inflate(R.menu.popup_restaurant, menu);
        if (checkedIn) {
            menu.findItem(R.id.action_check_in_now).setTitle(R.string.check_out);
        }
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_check_in_now:
                listener.onCheckInRequested(restaurant);
                return true;
            case R.id.action_reserve:
                listener.onReservationRequested(restaurant);
                return true;
        }
        // Unknown items return false, so the click is not consumed.
        return false;
    }
}
