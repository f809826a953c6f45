/*
 * Runnable that asks the holder's photo view to redraw one drawable; ReservationViewHolder posts
 * it after setting a loaded image.
 */
package com.telnetro.chattable;

import android.graphics.drawable.Drawable;

class DrawableInvalidator implements Runnable {
    final ReservationViewHolder holder;
    final Drawable drawable;

    DrawableInvalidator(ReservationViewHolder holder, Drawable drawable) {
        this.holder = holder;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        holder.photo.invalidateDrawable(drawable);
    }
}
