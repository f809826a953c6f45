/*
 * Fills the detailed-info row for one restaurant: opening hours, the tripAdvisorUrl link, a
 * formatted phone number, the address, and two sections for current check-ins and upcoming
 * reservations. bind() does this work only when handed a different Restaurant object, emptying
 * both sections and adding one row per visitor country. Check-in rows list each visitor with a
 * visit count; reservation rows show only a flag and a count. Taps on the link and the phone
 * number come back to onClick. Header and placeholder taps go to RestaurantDetailsActivity, which
 * must be the views' context.
 */
package com.telnetro.chattable;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnetro.chattable.comm.CheckIn;
import com.telnetro.chattable.comm.Person;
import com.telnetro.chattable.comm.Reservation;
import com.telnetro.chattable.comm.Restaurant;
import com.telnetro.chattable.comm.Restaurant.OpeningHour;
import com.telnetro.chattable.flags.FlagLoader;
import com.telnetro.util.LongSparseIntArray;
import com.telnetro.adapter.BaseViewHolder;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class RestaurantInfoViewHolder extends BaseViewHolder implements View.OnClickListener {

	/**
	 * Shared by all holders to sort each country's members by name before their visits are
	 * counted.
	 */
	private static Comparator<Person> visitorNameComparator = new PersonNameComparator();

	/**
	 * Last restaurant passed to bind(). bind() compares it by identity, and onClick reads its
	 * phone number and tripAdvisorUrl.
	 */
	private Restaurant restaurant;
	ViewGroup checkedInNowContainer;
	TextView checkedInNowHeader;
	TextView addressLines;
	TextView phoneNumber;
	View openingHoursView;
	TextView mondayHours;
	TextView tuesdayHours;
	TextView wednesdayHours;
	TextView thursdayHours;
	TextView fridayHours;
	TextView saturdayHours;
	TextView sundayHours;
	View tripAdvisorView;
	TextView upcomingReservationsHeader;
	ViewGroup upcomingReservationsParent;
	ViewGroup upcomingReservationsContainer;
	View reservationsOverflow;

	public RestaurantInfoViewHolder(View view) {
		super(view);

		openingHoursView = view.findViewById(R.id.opening_hours);
		mondayHours = (TextView) view.findViewById(R.id.opening_hours_monday);
		tuesdayHours = (TextView) view.findViewById(R.id.opening_hours_tuesday);
		wednesdayHours = (TextView) view.findViewById(R.id.opening_hours_wednesday);
		thursdayHours = (TextView) view.findViewById(R.id.opening_hours_thursday);
		fridayHours = (TextView) view.findViewById(R.id.opening_hours_friday);
		saturdayHours = (TextView) view.findViewById(R.id.opening_hours_saturday);
		sundayHours = (TextView) view.findViewById(R.id.opening_hours_sunday);

		tripAdvisorView = view.findViewById(R.id.view_trip_advisor);
		// The phone number shares this listener; onClick tells the two apart by view id.
		tripAdvisorView.setOnClickListener(this);


		upcomingReservationsHeader = (TextView) view.findViewById(R.id.reservations_upcoming_header);
		upcomingReservationsParent = (ViewGroup) view.findViewById(R.id.reservations_upcoming_parent);
		upcomingReservationsContainer = (ViewGroup) view.findViewById(R.id.reservations_upcoming_container);
		reservationsOverflow = view.findViewById(R.id.reservations_overflow);

		checkedInNowHeader = (TextView) view.findViewById(R.id.checked_in_now_header);
		checkedInNowContainer = (ViewGroup) view.findViewById(R.id.checked_in_now_container);

		addressLines = (TextView) view.findViewById(R.id.address_lines);

		phoneNumber = (TextView) view.findViewById(R.id.phone_number);
		phoneNumber.setOnClickListener(this);
	}

	/**
	 * Adds one row per country, each inflated from include_visitor_checkin_count and filled by
	 * bindCheckInVisitors.
	 */
	private static void addCheckInVisitorViews(LongSparseArray<PersonEntry> entries, LayoutInflater inflater, ViewGroup parent) {

		StringBuilder cityBuilder = new StringBuilder();

		int count = entries.size();
		// The sparse array keeps values in ascending country-id order, so the values are copied
		// out and re-sorted by PersonEntry's own ordering.
		List<PersonEntry> orderedPersons = new ArrayList<PersonEntry>(count);
		for (int i = 0; i < count; ++i) {
			orderedPersons.add(entries.valueAt(i));
		}

		Collections.sort(orderedPersons);

		for (int i = 0; i < count; ++i) {
			PersonEntry personEntry = orderedPersons.get(i);
			View countView = inflater.inflate(R.layout.include_visitor_checkin_count, parent, false);
			bindCheckInVisitors(personEntry, countView, cityBuilder);
			// bindCheckInVisitors adds ", " only when the builder is non-empty, so clearing it
			// here stops one country's names from leading into the next row.
			cityBuilder.setLength(0);

			parent.addView(countView);
		}
	}

	private static void addNoCheckInsView(LayoutInflater inflater, ViewGroup container) {
		// The container's context must be RestaurantDetailsActivity; any other context makes this
		// cast throw ClassCastException.
		RestaurantDetailsActivity activity = (RestaurantDetailsActivity) container.getContext();
		View countView = inflater.inflate(R.layout.include_no_visitors, container, false);
		((TextView) countView.findViewById(R.id.no_visitors_text)).setText(R.string.no_checkins_text);
		container.addView(countView);

		countView.setOnClickListener(new NoVisitorsClickListener(activity));
	}

	private void setOpeningHour(Restaurant restaurant, int day, TextView dayText) {
		Resources res = itemView.getContext().getResources();

		// A null hour means closed that day and is shown in the action bar color; otherwise the
		// text reads "opensAt - closesAt" in black.
		OpeningHour hour = restaurant.getOpeningHour(day);
		if (hour == null) {
			dayText.setText(R.string.closed);
			dayText.setTextColor(res.getColor(R.color.ab_background_color));

		} else {
			dayText.setText(hour.opensAt + " - " + hour.closesAt);
			dayText.setTextColor(res.getColor(android.R.color.black));
		}
	}

	private static void addCheckIns(Restaurant restaurant, LayoutInflater inflater, ViewGroup checkinContainer) {

		if (restaurant.checkInsCount == 0) {
			addNoCheckInsView(inflater, checkinContainer);

		} else {

			// Check-ins are grouped by the visitor's countryId. The first person seen for a
			// country supplies the flag and country name, and count is the number of that country's
			// check-ins. Null check-ins are skipped but still counted in checkInsCount.
			LongSparseArray<PersonEntry> entries = new LongSparseArray<PersonEntry>();
			// Indices run from 0 to checkInsCount - 1. For example, check-ins from users of
			// countries 5, 5 and 9 give two entries, with counts 2 and 1.
			for (int i = 0; i < restaurant.checkInsCount; ++i) {
				CheckIn checkIn = restaurant.getCheckIn(i);
				if (checkIn != null) {
					Person person = checkIn.user;
					long key = person.countryId;
					PersonEntry mapEntry = entries.get(key);
					if (mapEntry == null) {
						mapEntry = new PersonEntry();
						mapEntry.person = person;
						mapEntry.count = 0;
						entries.put(key, mapEntry);
					}

					mapEntry.count++;
					// Every check-in adds its Person, so a user who checked in twice appears twice
					// in members and is counted twice by bindCheckInVisitors.
					mapEntry.members.add(person);
				}
			}

			addCheckInVisitorViews(entries, inflater, checkinContainer);
		}
	}

	/**
	 * Reservation row: the flag plus the count, e.g. three reservations from one country show
	 * "(3)". A missing flag falls back to ic_unknown.
	 */
	private static void bindVisitorCount(PersonEntry personEntry, View container) {
		Resources res = container.getResources();

		// initialize views
		ImageView flagView = (ImageView) container.findViewById(R.id.visitors_country_flag);
		TextView countView = (TextView) container.findViewById(R.id.visitors_count);

		// bind
		countView.setText("(" + personEntry.count + ")");

		// load the image
		Bitmap flag = FlagLoader.loadScaledFlag(res, personEntry.person.countryCode, 40, 40);
		if (flag == null) {
			flagView.setImageResource(R.drawable.ic_unknown);
		} else {
			flagView.setImageBitmap(flag);
		}
	}

	/**
	 * Builds one check-in row: the country heading, the flag, and the visitor text accumulated in
	 * cityBuilder, which the caller passes in empty.
	 */
	private static void bindCheckInVisitors(PersonEntry countryEntry, View container, StringBuilder cityBuilder) {
		Resources res = container.getResources();

		LongSparseIntArray usercounts = new LongSparseIntArray();
		LongSparseArray<String> userMap = new LongSparseArray<String>();

		// Sorting by name first means that when one userId carries several names, userMap ends
		// with the name that sorts last, because put replaces the earlier value.
		Collections.sort(countryEntry.members, visitorNameComparator);
		// The country name, like the flag below, comes from the first person recorded for this
		// country.
		String country = countryEntry.person.countryName;

		for (Person person : countryEntry.members) {
			// visitor name and count
			long userId = person.userId;

			// For example, members Ann (id 7), Ann (id 7) and Bob (id 3) give count 2 for id 7 and
			// 1 for id 3. The text is then "Ann (2)" and "Bob (1)", joined by ", " in the order
			// usercounts lists its keys.
			int usercount = usercounts.get(userId, 0);
			usercounts.put(userId, usercount + 1);
			userMap.put(userId, person.name);
		}

		for (int i = 0, size = usercounts.size(); i < size; ++i) {
			long userId = usercounts.keyAt(i);
			int usercount = usercounts.valueAt(i);
			String username = userMap.get(userId);

			if (cityBuilder.length() > 0) cityBuilder.append(", ");
			cityBuilder.append(username).append(" (").append(usercount).append(")");
		}

		// initialize views
		ImageView flagView = (ImageView) container.findViewById(R.id.visitors_country_flag);

		TextView countryView = (TextView) container.findViewById(R.id.visitors_country);
		TextView cityView = (TextView) container.findViewById(R.id.visitors_city);

		// bind
		cityView.setText(cityBuilder);
		// visitors_from is formatted with the country name as its argument.
		countryView.setText(res.getString(R.string.visitors_from, country));

		// load the image
		Bitmap flag = FlagLoader.loadScaledFlag(res, countryEntry.person.countryCode, 40, 40);
		if (flag == null) {
			flagView.setImageResource(R.drawable.ic_unknown);
		} else {
			flagView.setImageBitmap(flag);
		}
	}

	/**
	 * Runs only when reservationsCount is non-zero. Besides adding the rows, it is what makes the
	 * reservations header open the reservation details.
	 */
	private void addReservationVisitorViews(LongSparseArray<PersonEntry> entries, LayoutInflater inflater, ViewGroup parent) {
		int count = entries.size();
		List<PersonEntry> orderedPersons = new ArrayList<PersonEntry>(count);
		for (int i = 0; i < count; ++i) {
			orderedPersons.add(entries.valueAt(i));
		}

		RestaurantDetailsActivity activity = (RestaurantDetailsActivity) parent.getContext();
		// The listener is replaced on every rebind that has reservations, and it holds the current
		// activity.
		upcomingReservationsParent.setOnClickListener(new ReservationsHeaderClickListener(this, activity));

		Collections.sort(orderedPersons);
		for (int i = 0; i < count; ++i) {
			PersonEntry personEntry = orderedPersons.get(i);
			View countView = inflater.inflate(R.layout.include_visitor_reservation_count, parent, false);
			bindVisitorCount(personEntry, countView);

			parent.addView(countView);
		}
	}

	private static void addNoReservationsView(LayoutInflater inflater, ViewGroup container) {
		View countView = inflater.inflate(R.layout.include_no_visitors, container, false);
		((TextView) countView.findViewById(R.id.no_visitors_text)).setText(R.string.no_reservations_text);
		container.addView(countView);

		// As in addNoCheckInsView, the container's context must be RestaurantDetailsActivity or
		// the cast fails.
		RestaurantDetailsActivity activity = (RestaurantDetailsActivity) container.getContext();

		countView.setOnClickListener(new NoReservationsClickListener(activity));
	}

	private void addReservations(Restaurant restaurant, LayoutInflater inflater, ViewGroup reservationContainer) {

		if (restaurant.reservationsCount == 0) {
			// The overflow view is shown only while there is at least one reservation.
			reservationsOverflow.setVisibility(View.GONE);
			// A header listener left from an earlier restaurant would open reservations that
			// are not there.
			upcomingReservationsParent.setOnClickListener(null);
			addNoReservationsView(inflater, reservationContainer);

		} else {
			reservationsOverflow.setVisibility(View.VISIBLE);

			LongSparseArray<PersonEntry> entries = new LongSparseArray<PersonEntry>();
			// Reservations are grouped by countryId as in addCheckIns: null reservations are
			// skipped, the first person for a country supplies the flag, and count is that
			// country's number of reservations.
			for (int i = 0; i < restaurant.reservationsCount; ++i) {
				Reservation reservation = restaurant.getReservation(i);
				if (reservation != null) {
					Person person = reservation.user;
					long key = person.countryId;
					PersonEntry mapEntry = entries.get(key);
					if (mapEntry == null) {
						mapEntry = new PersonEntry();
						mapEntry.person = person;
						mapEntry.count = 0;
						entries.put(key, mapEntry);
					}

					mapEntry.count++;
					mapEntry.members.add(person);
				}
			}

			addReservationVisitorViews(entries, inflater, reservationContainer);
		}
	}

	private void openTripAdvisor() {
		// With no active connection, only a long toast is shown and WebViewActivity is not
		// started.
		if (isNetworkAvailable()) {
			Intent intent = new Intent(getContext(), WebViewActivity.class);
			// The address is sent in the "tripadvisor_url" extra; the link is visible only when
			// bind() found the URL non-empty and matching Patterns.WEB_URL.
			intent.putExtra("tripadvisor_url", restaurant.tripAdvisorUrl);
			getContext().startActivity(intent);
		} else {
			Toast.makeText(getContext(), R.string.no_connection, Toast.LENGTH_LONG).show();
		}
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager networkManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = networkManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, which counts as
		// unavailable, as does a network that is neither connected nor connecting.
		return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	}

	public void bind(Restaurant restaurant) {
		// This is identity, not equality: passing the same object again rebinds nothing even if
		// its fields changed, while a new object with equal data rebuilds everything.
		if (this.restaurant != restaurant) {
			this.restaurant = restaurant;

			// opening hours section; days are numbered from 0 (sunday) to 6 (saturday)
			if (restaurant.hasOpeningHours()) {
				openingHoursView.setVisibility(View.VISIBLE);
				// The days are listed Monday through Saturday, with Sunday (day 0) last.
				setOpeningHour(restaurant, 1, mondayHours);
				setOpeningHour(restaurant, 2, tuesdayHours);
				setOpeningHour(restaurant, 3, wednesdayHours);
				setOpeningHour(restaurant, 4, thursdayHours);
				setOpeningHour(restaurant, 5, fridayHours);
				setOpeningHour(restaurant, 6, saturdayHours);
				setOpeningHour(restaurant, 0, sundayHours);
			} else {
				openingHoursView.setVisibility(View.GONE);
			}

			// trip advisor link
			String url = restaurant.tripAdvisorUrl;
			// The link is shown only for a non-empty URL that matches the platform's web URL
			// pattern; otherwise it is removed from the layout.
			if (!TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches()) {
				tripAdvisorView.setVisibility(View.VISIBLE);
			} else {
				tripAdvisorView.setVisibility(View.GONE);
			}

			// phone number
			String countryCode = restaurant.countryCode.toUpperCase(Locale.US);
			String phoneStr;
			try {
				// Locale.US uppercasing keeps the region code safe from locale-specific case rules
				// such as the Turkish dotted capital I. Parsing with that region turns a national
				// number like "020 7946 0000" with "GB" into "+44 20 7946 0000".
				Phonenumber.PhoneNumber phone = RestaurantDetailsActivity.phoneNumberUtil.parse(restaurant.phoneNumber, countryCode);
				phoneStr = RestaurantDetailsActivity.phoneNumberUtil.format(phone, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
			} catch (NumberParseException ex) {
				// Input that cannot be parsed is shown exactly as stored.
				phoneStr = restaurant.phoneNumber;
			}

			phoneNumber.setText(phoneStr);

			// The address has two lines: the street, then "city, country".
			addressLines.setText(restaurant.street + "\n" + restaurant.cityName + ", " + restaurant.country);

			Resources res = getContext().getResources();

			// The count both picks the plural form and fills its format argument, so 0, 1 and 5
			// can each get different wording.
			String upcomingCount = res.getQuantityString(R.plurals.reservations_upcoming_count, restaurant.reservationsCount, restaurant.reservationsCount);
			upcomingReservationsHeader.setText(upcomingCount);
			// The header is grey when empty and ab_background_color otherwise; the check-ins
			// header below uses accent_color instead.
			if (restaurant.reservationsCount == 0) {
				upcomingReservationsHeader.setTextColor(res.getColor(R.color.grey_button_main));
			} else {
				upcomingReservationsHeader.setTextColor(res.getColor(R.color.ab_background_color));
			}

			String countText = res.getQuantityString(R.plurals.check_ins_now, restaurant.checkInsCount, restaurant.checkInsCount);
			checkedInNowHeader.setText(countText);
			if (restaurant.checkInsCount == 0) {
				checkedInNowHeader.setTextColor(res.getColor(R.color.grey_button_main));
			} else {
				checkedInNowHeader.setTextColor(res.getColor(R.color.accent_color));
			}

			// Both sections are emptied first, because addCheckIns and addReservations only append
			// rows.
			upcomingReservationsContainer.removeAllViews();
			checkedInNowContainer.removeAllViews();

			LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
			addCheckIns(restaurant, inflater, checkedInNowContainer);
			addReservations(restaurant, inflater, upcomingReservationsContainer);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.view_trip_advisor) {
			openTripAdvisor();
		} else {
			// Dials the raw stored number, not the formatted text. ACTION_DIAL only opens the
			// dialer with the number filled in, so no call permission is needed.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + restaurant.phoneNumber));
			view.getContext().startActivity(intent);
		}
	}
}
