/*
 * Checks the API data layer. It runs the JsonParser instances from ResponseParsers against JSON
 * shaped like the server's contract, then parcels the parsed models and reads them back. It also
 * checks the restaurant and name comparators, and how Volley errors and error bodies turn into
 * ApiError values and message resources. JSON is written with single quotes, and the parse helper
 * turns it into real JSON before giving it to a parser both as a string and as NetworkResponse
 * bytes. The default time zone is pinned to Europe/Amsterdam around each test, because reservation
 * dates are converted from UTC into it.
 */
package com.telnetro.chattable.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.*;
import com.telnetro.chattable.R;
import com.telnetro.comm.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

/** The rules under every API job: parsing the contract's shapes, parcelling, ordering, error messages. */
@RunWith(RobolectricTestRunner.class)
public class ApiModelTest {
    /**
     * One restaurant with its edge cases built in: day 6 has no closing time, weekday 3 has no
     * hours, two check-ins are counted but only one is sent, and the reservation time is given in
     * UTC.
     */
    private static final String RESTAURANT = "{'id': 1, 'name': 'De Kas', 'latitude': 52.5, 'longitude': 4.9,"
            + " 'city': {'id': 10, 'name': 'Amsterdam'}, 'country': {'code': 'NL', 'name': 'Netherlands'},"
            + " 'images': ['a.jpg', 'b.jpg'], 'primary_rank': 3, 'check_ins_count': 2, 'available_reservations': 4,"
            + " 'opening_hours': [{'day': 0, 'opens_at': '12:00', 'closes_at': '23:00'}, {'day': 6, 'opens_at': '17:00'}],"
            + " 'available_hours': [{'weekday': 0, 'hours': ['18:00', '18:30']}, {'weekday': 3}],"
            + " 'available_hours_today': {'weekday': 3, 'hours': ['21:30']},"
            + " 'check_ins': [{'id': 5, 'user': {'id': 2, 'name': 'Ben', 'city': 'Antwerp', 'country': {'id': 2, 'code': 'BE'}}}],"
            + " 'reservations': [{'id': 9, 'date': {'date': '2025-06-01 17:00:00'}, 'user': {'id': 3, 'name': 'Cas'}}]}";

    private final Context context = RuntimeEnvironment.getApplication();
    private TimeZone zone;

    @Before
    public void amsterdam() {
        // TimeZone.setDefault changes the whole JVM, so the old zone is kept here and put back
        // after each test for the tests that follow.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Amsterdam"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private <T> T parse(JsonParser<T> parser, String json) throws Exception {
        // Only the quote characters are swapped, so test JSON cannot hold an apostrophe inside a
        // value.
        json = json.replace('\'', '"');
        // The NetworkResponse is built from the already converted text, so a parser that reads the
        // bytes sees the same JSON as the string.
        return parser.parse(context, json, new NetworkResponse(json.getBytes()));
    }

    private void assertMissing(String field, JsonParser<?> parser, String json) throws Exception {
        try {
            parse(parser, json);
            fail("parsed without " + field + ": " + json);
        } catch (JsonResponseException e) {
            // Compares against the message that missingField builds, so the check follows its
            // wording and only tests that the right field is named.
            assertEquals(JsonResponseException.missingField(field).getMessage(), e.getMessage());
        }
    }

    @Test
    public void parsersReadTheContractShapes() throws Exception {
        Restaurant r = parse(ResponseParsers.getRestaurantParser(), "{'data': " + RESTAURANT + "}");
        // cityName and countryCode come from the nested city and country objects. Images keep the
        // order they were sent in, so index 1 is b.jpg.
        assertEquals("Amsterdam NL b.jpg", r.cityName + " " + r.countryCode + " " + r.images[1]);
        // missing numbers read 0, missing strings null
        assertEquals(0, r.secondaryRank);
        assertNull(r.street);
        // opening hours by day; days not sent are closed
        assertEquals("12:00", r.getOpeningHour(0).opensAt);
        // Day 6 was sent with opens_at only, so the day is present but closesAt reads null.
        assertNull(r.getOpeningHour(6).closesAt);
        assertNull(r.getOpeningHour(1));
        // today's hours replace the weekday's only on their own weekday
        assertArrayEquals(new String[]{"21:30"}, r.getAvailableHoursToday(3).hours);
        // Weekday 3 appears in available_hours without hours and reads as an empty array, not
        // null. Only the today lookup for weekday 3 returns the 21:30 slot.
        assertEquals(0, r.getAvailableHours(3).hours.length);
        // Weekday 0 has no today entry, so the today lookup falls back to that weekday's own
        // hours.
        assertArrayEquals(new String[]{"18:00", "18:30"}, r.getAvailableHoursToday(0).hours);
        assertNull(r.getAvailableHours(1));
        // fewer check-ins sent than counted
        assertEquals("BE", r.getCheckIn(0).user.countryCode);
        // check_ins_count is 2 but one entry was sent, so index 1 gives null rather than failing.
        assertNull(r.getCheckIn(1));
        // reservation dates come in UTC and are kept in the device zone
        assertEquals("2025-06-01 19:00:00", r.getReservation(0).date);
        // one sent without a date keeps a null date
        assertNull(parse(ResponseParsers.getRestaurantParser(), "{'data': {'id': 1, 'reservations': [{'id': 9, 'user': {'id': 3}}]}}")
                .getReservation(0).date);

        RestaurantList list = parse(ResponseParsers.getRestaurantListParser(), "{'data': {'items': [" + RESTAURANT + ", {'id': 2}]}}");
        List<Restaurant> restaurants = new ArrayList<>(Collections.singletonList(r));
        // addTo appends the parsed items after what the list already held: one restaurant plus two
        // parsed ones gives 3, with id 2 last.
        list.addTo(restaurants);
        assertEquals(3, restaurants.size());
        assertEquals(2, restaurants.get(2).id);

        UserCheckIns checkIns = parse(ResponseParsers.getUserCheckInsParser(), "{'data': {'items': [{'id': 5, 'restaurant': {'id': 7}}]}}");
        // containsRestaurant matches the nested restaurant's id 7, not the check-in's own id 5.
        assertTrue(checkIns.containsRestaurant(7));
        assertTrue(!checkIns.containsRestaurant(5));
        // Unlike the restaurant list, the check-ins answer may leave out items, and then it reads
        // as having no restaurants.
        assertTrue(!parse(ResponseParsers.getUserCheckInsParser(), "{'data': {}}").hasRestaurants());

        UserReservations reservations = parse(ResponseParsers.getUserReservationsParser(),
                "{'data': {'items': [{'id': 9, 'date': {'date': '2025-01-31 23:30:00'}, 'restaurant': {'id': 1, 'name': 'De Kas'}}]}}");
        UserReservations.RestaurantReservation reservation = reservations.get(0);
        // month counts January as 0
        assertArrayEquals(new int[]{2025, 1, 1, 0, 30},
                new int[]{reservation.year, reservation.month, reservation.day, reservation.hour, reservation.minute});

        List<NamedItem> countries = new ArrayList<>();
        parse(ResponseParsers.getItemListParser(), "{'data': {'items': [{'id': 1, 'name': 'Netherlands', 'code': 'NL'}, {'id': 2}]}}").addItemsTo(countries);
        assertEquals("NL", countries.get(0).itemCode);
        // A country without a name reads as an empty string, not null as the missing restaurant
        // strings do.
        assertEquals("", countries.get(1).itemName);
        // The void parser ignores the body, so even text that is not JSON gives null.
        assertNull(parse(ResponseParsers.getVoidParser(), "not even json"));
    }

    @Test
    public void missingRequiredFieldsFailNamingTheField() throws Exception {
        // Without the data wrapper, the list parser names "data". An items value that is an object
        // rather than an array names "data.items".
        assertMissing("data", ResponseParsers.getRestaurantListParser(), "{'items': []}");
        assertMissing("data.items", ResponseParsers.getRestaurantListParser(), "{'data': {'items': {}}}");
        assertMissing("id", ResponseParsers.getRestaurantListParser(), "{'data': {'items': [{'name': 'x'}]}}");
        // Without the data wrapper, the restaurant parser reports "id" rather than "data", and an
        // explicit null id counts as missing.
        assertMissing("id", ResponseParsers.getRestaurantParser(), "{'id': 1}");
        assertMissing("id", ResponseParsers.getRestaurantParser(), "{'data': {'id': null}}");
        assertMissing("day", ResponseParsers.getRestaurantParser(), "{'data': {'id': 1, 'opening_hours': [{'opens_at': '12:00'}]}}");
        assertMissing("weekday", ResponseParsers.getRestaurantParser(), "{'data': {'id': 1, 'available_hours_today': {'hours': []}}}");
        // A check-in without its own id fails on "id" even though its user has one.
        assertMissing("id", ResponseParsers.getRestaurantParser(), "{'data': {'id': 1, 'check_ins': [{'user': {'id': 2}}]}}");
        assertMissing("data.items", ResponseParsers.getUserReservationsParser(), "{'items': []}");
        assertMissing("id", ResponseParsers.getUserReservationsParser(), "{'data': {'items': [{'date': {'date': '2025-06-01 19:00:00'}}]}}");
        // A date sent as a plain string, instead of an object with a date field, is reported as
        // "date.date".
        assertMissing("date.date", ResponseParsers.getUserReservationsParser(), "{'data': {'items': [{'id': 9, 'date': '2025-06-01 19:00:00', 'restaurant': {'id': 1}}]}}");
        // A reservation sent without a restaurant fails on "id".
        assertMissing("id", ResponseParsers.getUserReservationsParser(), "{'data': {'items': [{'id': 9, 'date': {'date': '2025-06-01 19:00:00'}}]}}");
        assertMissing("id", ResponseParsers.getItemListParser(), "{'data': {'items': [{'name': 'Netherlands'}]}}");
        for (JsonParser<?> parser : Arrays.asList(ResponseParsers.getRestaurantParser(), ResponseParsers.getRestaurantListParser(),
                ResponseParsers.getItemListParser())) {
            try {
                // A body that is not JSON, such as an HTML gateway page, surfaces as a
                // JsonResponseException with the JSONException as its cause.
                parse(parser, "<html>502</html>");
                fail();
            } catch (JsonResponseException expected) {
                assertTrue(expected.getCause() instanceof JSONException);
            }
        }
        try {
            // A date that does not fit the expected pattern surfaces with a
            // java.text.ParseException as its cause.
            parse(ResponseParsers.getUserReservationsParser(), "{'data': {'items': [{'id': 9, 'date': {'date': '1 June'}, 'restaurant': {'id': 1}}]}}");
            fail();
        } catch (JsonResponseException expected) {
            assertTrue(expected.getCause() instanceof java.text.ParseException);
        }
    }

    /**
     * Writes the value, reads a copy back, and writes the copy again. Two checks catch
     * writeToParcel and createFromParcel getting out of step: reading must stop exactly where
     * writing ended, and the copy must marshal to the same bytes.
     */
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        byte[] written = parcel.marshall();
        int size = parcel.dataSize();
        // Rewinds so that createFromParcel starts at the first byte written.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        assertEquals("read other than what was written", size, parcel.dataPosition());
        parcel.recycle();
        Parcel again = Parcel.obtain();
        copy.writeToParcel(again, 0);
        assertArrayEquals("the copy writes differently", written, again.marshall());
        again.recycle();
        return copy;
    }

    @Test
    public void parcelsGiveBackWhatWasWritten() throws Exception {
        // fromJson takes the restaurant object itself, without the data wrapper that the parsers
        // expect.
        Restaurant r = roundTrip(Restaurant.fromJson(new JSONObject(RESTAURANT.replace('\'', '"'))), Restaurant.CREATOR);
        // the copy must write the same bytes; a few values as well
        assertEquals(4.9, r.location.longitude, 0);
        assertNull(r.getOpeningHour(2));
        assertArrayEquals(new String[]{"21:30"}, r.getAvailableHoursToday(3).hours);
        assertEquals("Cas", r.getReservation(0).user.name);
        // A restaurant with no opening hours must still have none after the round trip, which
        // exercises the empty case of the parcel code.
        assertTrue(!roundTrip(Restaurant.fromJson(new JSONObject("{\"id\": 3}")), Restaurant.CREATOR).hasOpeningHours());

        UserCheckIns checkIns = roundTrip(parse(ResponseParsers.getUserCheckInsParser(),
                "{'data': {'items': [{'id': 5, 'restaurant': " + RESTAURANT + "}]}}"), UserCheckIns.CREATOR);
        assertEquals("De Kas", checkIns.getRestaurant(0).name);
        // A null restaurant array must survive parcelling and read back as no restaurants.
        assertTrue(!roundTrip(new UserCheckIns((Restaurant[]) null), UserCheckIns.CREATOR).hasRestaurants());

        UserReservations reservations = roundTrip(parse(ResponseParsers.getUserReservationsParser(),
                "{'data': {'items': [{'id': 9, 'date': {'date': '2025-06-01 17:15:00'}, 'restaurant': " + RESTAURANT + "}]}}"),
                UserReservations.CREATOR);
        assertEquals(15, reservations.get(0).minute);
        // The copy keeps the nested restaurant, its reservation and that reservation's user.
        assertEquals(3, reservations.get(0).restaurant.getReservation(0).user.userId);
    }

    private static Restaurant restaurant(long id, String name, int primary, int secondary) throws Exception {
        return Restaurant.fromJson(new JSONObject().put("id", id).put("name", name).put("primary_rank", primary).put("secondary_rank", secondary));
    }

    private static List<Long> ids(List<Restaurant> restaurants) {
        List<Long> ids = new ArrayList<>();
        for (Restaurant restaurant : restaurants) ids.add(restaurant.id);
        return ids;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void comparatorsOrderByRankThenNameThenId() throws Exception {
        // the collator puts "appel" before "Banaan" (String order would not); equal names go by id
        List<Restaurant> list = new ArrayList<>(Arrays.asList(restaurant(1, "Zuid", 1, 9), restaurant(2, "Noord", 3, 0),
                restaurant(3, "Banaan", 2, 1), restaurant(Long.MAX_VALUE, "appel", 2, 1), restaurant(4, "appel", 2, 1),
                restaurant(6, "Oost", 2, 5), restaurant(-7, "appel", 2, 1)));
        // COMPARATOR puts the higher primary_rank first, then the higher secondary_rank, then the
        // name by collator, then the lower id. So rank 3 (id 2) leads and rank 2 with secondary 5
        // (id 6) follows. The three "appel" entries with secondary 1 come next as -7, 4,
        // Long.MAX_VALUE, then "Banaan", and rank 1 (id 1) is last.
        Collections.sort(list, Restaurant.COMPARATOR);
        // The ids -7 and Long.MAX_VALUE sit at the two ends of the long range, so this checks that
        // ids are ordered by value across it.
        assertEquals(Arrays.asList(2L, 6L, -7L, 4L, Long.MAX_VALUE, 3L, 1L), ids(list));

        // NameComparator ignores ranks and gives the collator order appel, Banaan, Noord, Oost,
        // Zuid, with the equal "appel" names again ordered by id.
        Collections.sort(list, new NameComparator());
        assertEquals(Arrays.asList(-7L, 4L, Long.MAX_VALUE, 3L, 2L, 6L, 1L), ids(list));

        // visitors: plain String order, so capitals first
        java.lang.reflect.Constructor<?> constructor = Class.forName("com.telnetro.chattable.PersonNameComparator").getDeclaredConstructor();
        // The comparator's constructor is reached by reflection, and setAccessible is called
        // before newInstance.
        constructor.setAccessible(true);
        List<Person> persons = new ArrayList<>();
        for (String name : new String[]{"anna", "Ben", "Anna"}) {
            // Each person's id is the list size before it is added, so the ids are 0, 1, 2 in
            // input order.
            persons.add(Person.fromJson(new JSONObject().put("id", persons.size()).put("name", name)));
        }
        Collections.sort(persons, (Comparator<Person>) constructor.newInstance());
        // In String.compareTo upper-case letters come before lower-case ones, so both capitalised
        // names precede "anna".
        assertEquals("Anna Ben anna", persons.get(0).name + " " + persons.get(1).name + " " + persons.get(2).name);
    }

    private static ApiError apiError(int code) {
        // An empty body with key, context and details all null, so only the numeric code varies.
        return new ApiError(new NetworkResponse(new byte[0]), code, null, null, null);
    }

    @Test
    public void errorAnswersBecomeApiErrorsWithTheirMessages() throws Exception {
        for (int code : new int[]{100, 200, 201, 300, 302, 303, 304, 400, 401, 402, 500, 501, 900, 901, 902, 903, 904}) {
            // The check reads the resource entry name, so each listed code needs a string named
            // error_<code>_ followed by any suffix.
            String name = context.getResources().getResourceEntryName(ErrorMessages.errorMessageRes(apiError(code)));
            assertTrue(code + " -> " + name, name.startsWith("error_" + code + "_"));
        }
        // a code the app does not know still needs a message the error dialog can show
        assertEquals(R.string.error_general_unknown, ErrorMessages.errorMessageRes(apiError(301)));
        for (VolleyError error : new VolleyError[]{new NoConnectionError(), new TimeoutError(), new NetworkError()}) {
            // A timeout and both kinds of connection error map to the no-network message.
            assertEquals(R.string.error_general_no_network, ErrorMessages.errorMessageRes(error));
        }
        for (VolleyError error : new VolleyError[]{new ParseError(), new AuthFailureError(), new ServerError(), new VolleyError()}) {
            // Any other Volley error, including a bare VolleyError, maps to the general unknown
            // message.
            assertEquals(R.string.error_general_unknown, ErrorMessages.errorMessageRes(error));
        }

        ApiErrorTransformer transformer = new ApiErrorTransformer();
        VolleyError answer = new ServerError(new NetworkResponse(("{\"error\": {\"code\": 201, \"key\": \"ALREADY_CHECKED_IN\","
                + " \"context\": {\"input\": {\"email\": \"x@example.com\"}}, \"details\": {\"reason\": \"r\"}}}").getBytes()));
        // A ServerError whose body holds an error object with a code becomes an ApiError, with
        // code, key, context and details parsed from that body.
        ApiError error = (ApiError) transformer.transform(context, answer);
        assertEquals("201 ALREADY_CHECKED_IN", error.code + " " + error.key);
        assertEquals("x@example.com", error.context.getJSONObject("input").getString("email"));
        assertEquals("r", error.details.getString("reason"));
        // The ApiError keeps the original NetworkResponse instance.
        assertSame(answer.networkResponse, error.networkResponse);

        ApiError bare = (ApiError) transformer.transform(context, new ServerError(new NetworkResponse("{\"error\": {\"code\": 904}}".getBytes())));
        // Only the code is needed; a missing key and context stay null.
        assertEquals("904 null null", bare.code + " " + bare.key + " " + bare.context);

        for (String body : new String[]{"<html>Bad gateway</html>", "{\"error\": {\"key\": \"X\"}}", "{\"code\": 100}"}) {
            VolleyError other = new ServerError(new NetworkResponse(body.getBytes()));
            // Bodies that are not JSON, lack the code or lack the error wrapper come back
            // unchanged, as the same object.
            assertSame(body, other, transformer.transform(context, other));
        }
        VolleyError offline = new NoConnectionError();
        // An error without a network response passes through as it is.
        assertSame(offline, transformer.transform(context, offline));
    }
}
