/*
 * Builds the info window contents for a marker from its restaurant in the fragment's
 * markerRestaurants: name, city, distance from the current location, check-in and reservation
 * counts, and logo. Returning null from getInfoWindow keeps the map's default frame around these
 * contents. Drawing contents also records the marker as the fragment's selectedMarker. When the
 * logo is not cached, a placeholder is shown and a load starts; the fragment then caches the
 * bitmap and redraws the window, which finds it here.
 */
package com.telnetro.chattable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnetro.chattable.comm.Restaurant;
import com.telnetro.graphics.BitmapImageDrawable;

class RestaurantInfoWindowAdapter implements com.google.android.gms.maps.GoogleMap.InfoWindowAdapter {

	final ChattableMapFragment fragment;
	LayoutInflater inflater;
	Context context;
	
	RestaurantInfoWindowAdapter(ChattableMapFragment fragment, Context context) {
		super();
		this.fragment = fragment;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
		return null;
	}

	@Override
	public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
		// Must be set before the logo load below starts, because the image response is stored
		// under the selected marker's restaurant.
		fragment.selectedMarker = marker;
		
		// Inflated without a parent, so the layout params set below are what fix the width.
		View infoView = inflater.inflate(R.layout.maps_info_view, null);
		// Density converts the 64 dp logo size to pixels; for example, 64 × 2.0 gives 128 px.
		float density = context.getResources().getDisplayMetrics().density;
		// Set a fixed pixel width
		float px = context.getResources().getDimension(R.dimen.info_window_content_width);
		infoView.setLayoutParams(new FrameLayout.LayoutParams((int) px, FrameLayout.LayoutParams.WRAP_CONTENT));
		// Size of the logo image
		int imageSize = (int) (64 * density);
		
		//show restaurant name and logo
	 	Restaurant restaurant = fragment.markerRestaurants.get(marker);
	 	
	    TextView textCity = (TextView)infoView.findViewById(R.id.info_view_city);
	 	TextView textDistance = (TextView)infoView.findViewById(R.id.distance);
	 	TextView reservationsCount = (TextView)infoView.findViewById(R.id.reservations_count);
	 	TextView checkInsCount = (TextView)infoView.findViewById(R.id.check_ins_count);
	 	TextView title = (TextView)infoView.findViewById(R.id.info_view_title);
	 	title.setText(restaurant.name);
	 	ImageView logo = (ImageView)infoView.findViewById(R.id.restaurant_photo);
	 	reservationsCount.setText(String.valueOf(restaurant.reservationsCount));
	 	checkInsCount.setText(String.valueOf(restaurant.checkInsCount));
	 	TextView labelCheckIns = (TextView)infoView.findViewById(R.id.check_ins);
	 	TextView labelReservations = (TextView)infoView.findViewById(R.id.reservations);
	 	textCity.setText(restaurant.cityName);
	 	
	 	String distance = LocationUtils.formatDistance(restaurant.location);
	 	textDistance.setText(distance);
	 	
	 	Resources res = fragment.getResources();
	 	RestaurantViewHolder.setCheckInsText(res, labelCheckIns, restaurant);
	 	RestaurantViewHolder.setCheckInsBackground(checkInsCount, restaurant);
	 	
	 	RestaurantViewHolder.setReservationsText(res, labelReservations, restaurant);
	 	RestaurantViewHolder.setReservationsBackground(reservationsCount, restaurant);
	 	
	 	//load image and set it
	 	Bitmap result = fragment.imageCache.getBitmap(restaurant.id);
	 	// A cached bitmap is drawn as an imageSize square; on a miss the placeholder shows until
	 	// the redraw.
	 	if(result!=null) {
	 		BitmapImageDrawable resultDraw = new BitmapImageDrawable(result, 0);
	 		resultDraw.setBounds(0, 0, imageSize, imageSize);
	 		logo.setImageDrawable(resultDraw);
	 	} else {
	 		logo.setImageResource(R.drawable.ic_unknown);
		 	fragment.loadRestaurantImage(restaurant, imageSize);
	 	}
		return infoView;
	}
}
