/*
 * List adapter with exactly three fixed rows for the restaurant details screen: the reserve
 * button, the general info with photo, and the detailed info. Each row view is inflated once and
 * cached in a field, and convertView is ignored. Every getView call rebinds the row from
 * activity.restaurant, and refresh() triggers those calls. setPhoto() may come before or after the
 * photo row exists.
 */
package com.telnetro.chattable;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class RestaurantDetailsAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Cached row views stay null until getView first builds them; getItem returns these fields, so
	 * it can return null before then.
	 */
	private View detailsView;
	private View generalInfoView;
	private View reserveButtonView;

	final RestaurantDetailsActivity activity;

	/**
	 * The photo is kept so that a bitmap arriving before the general-info row exists is applied
	 * when getGeneralInfoView creates that row.
	 */
	private Bitmap photo;

	RestaurantDetailsAdapter(RestaurantDetailsActivity activity) {
		this.activity = activity;
	}

	private View getReserveView(ViewGroup root) {
		LayoutInflater inflater = LayoutInflater.from(root.getContext());

		if (reserveButtonView == null) {

			reserveButtonView = inflater.inflate(R.layout.list_item_restaurant_details_make_reservation, root, false);
			// The adapter itself handles reserve taps in onClick.
			reserveButtonView.findViewById(R.id.reserve_button).setOnClickListener(this);
		}

		View reserveButton = reserveButtonView.findViewById(R.id.reserve_button);
		if (activity.restaurant.getAvailableReservations() > 0) {
			reserveButton.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the button's space in the row when no reservations
			// are available.
			reserveButton.setVisibility(View.INVISIBLE);
		}

		return reserveButtonView;
	}

	private View getGeneralInfoView(ViewGroup root) {
		LayoutInflater inflater = LayoutInflater.from(root.getContext());

		if (generalInfoView == null) {
			generalInfoView = inflater.inflate(R.layout.list_item_restaurant_general_info, root, false);
			GeneralInfoViewHolder holder = new GeneralInfoViewHolder(generalInfoView);
			generalInfoView.setTag(holder);
		}

		GeneralInfoViewHolder holder = (GeneralInfoViewHolder) generalInfoView.getTag();
		holder.bind(activity.restaurant);

		if (photo != null) {
			holder.setPhoto(photo);
		}

		return generalInfoView;
	}

	private View getDetailsView(ViewGroup root) {
		LayoutInflater inflater = LayoutInflater.from(root.getContext());

		if (detailsView == null) {
			detailsView = inflater.inflate(R.layout.list_item_restaurant_details, root, false);
			RestaurantInfoViewHolder holder = new RestaurantInfoViewHolder(detailsView);
			detailsView.setTag(holder);
		}

		RestaurantInfoViewHolder holder = (RestaurantInfoViewHolder) detailsView.getTag();
		holder.bind(activity.restaurant);

		return detailsView;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	public void setPhoto(Bitmap bitmap) {
		photo = bitmap; // keep the bitmap

		if (generalInfoView != null) {
			GeneralInfoViewHolder holder = (GeneralInfoViewHolder) generalInfoView.getTag();
			holder.setPhoto(bitmap);
		}
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object getItem(int position) {
		View retval;
		switch (position) {
			case 0:
				retval = reserveButtonView;
				break;
			case 1:
				retval = generalInfoView;
				break;
			case 2:
				retval = detailsView;
				break;
			default:
				throw new ArrayIndexOutOfBoundsException(position);
		}

		return retval;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// One view type per position, together with getViewTypeCount of 3, means the list never
		// offers one row's view as convertView for another row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		switch (position) {
			case 0:
				view = getReserveView(parent);
				break;
			case 1:
				view = getGeneralInfoView(parent);
				break;
			case 2:
				view = getDetailsView(parent);
				break;
			default:
				throw new ArrayIndexOutOfBoundsException(position);
		}

		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public boolean isEnabled(int position) {
		// No row is selectable; taps reach only the listeners set on views inside the rows.
		return false;
	}

	@Override
	public void onClick(View v) {
		activity.openReservation();
	}

}
