/*
 * Feeds a sticky-header list of reservations: each row shows a country flag, city and time, and
 * neighbouring rows with the same header id share one header showing the date in full. Both
 * getView and getHeaderView recycle views by keeping a holder in the view's tag and build one only
 * when no view is passed in. Items are read from the given list on every call, so its order
 * decides which rows group under a header.
 */
package com.telnetro.chattable;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnetro.chattable.flags.FlagLoader;

import java.util.List;

import org.joda.time.format.DateTimeFormat;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

class ReservationDetailAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    final ReservationDetailListActivity activity;
    private final Context context;
    /**
     * Stored without a type check; each element must be a ReservationItem, or reading it through
     * getReservation throws ClassCastException.
     */
    private final List<ReservationItem> items;

    public ReservationDetailAdapter(ReservationDetailListActivity activity, Context context, List items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        DateHeaderViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_item_reservation_detail_header,
                    parent, false);
            holder = new DateHeaderViewHolder(this);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            convertView.setTag(holder);
        } else {
            // A recycled header already carries the holder set when it was first inflated.
            holder = (DateHeaderViewHolder) convertView.getTag();
        }

        // header shows the full date of the reservation
        holder.dateView.setText(getReservation(position).date.toString(DateTimeFormat.fullDate()));

        return convertView;
    }

    public ReservationItem getReservation(int position) { return items.get(position); }

    @Override
    public long getHeaderId(int i) {
        // Header id is the day of year, so the same date in different years shares an id; for
        // example February 1 gives 32 in any year.
        return items.get(i).date.getDayOfYear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getReservation(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so an item's id changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReservationItemViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_item_reservation_detail, parent, false);
            holder = new ReservationItemViewHolder(this);
            holder.flagView = (ImageView) convertView.findViewById(R.id.country_flag);
            holder.cityView = (TextView) convertView.findViewById(R.id.city);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ReservationItemViewHolder) convertView.getTag();
        }

        // A new 40 by 40 flag bitmap is requested on every bind, recycled rows included.
        Bitmap scaled = FlagLoader.loadScaledFlag(context.getResources(), getReservation(position).countryCode, 40, 40);
        if (scaled != null) {
            holder.flagView.setImageBitmap(scaled);
        } else {
            holder.flagView.setImageResource(R.drawable.ic_unknown);
        }

        holder.cityView.setText(getReservation(position).city);
        // Times show in 24-hour form with minutes, e.g. 19:05 for five past seven in the evening.
        holder.timeView.setText(getReservation(position).time.toString(DateTimeFormat.forPattern("HH:mm")));

        return convertView;
    }
}
