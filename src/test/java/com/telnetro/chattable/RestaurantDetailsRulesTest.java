/*
 * Tests the rules behind the details screen without the network. ParallaxDrawer.drawParallax must
 * scale a header image to the header's height and centre it. RestaurantInfoViewHolder.bind must
 * turn a parsed Restaurant into weekday hours, an international phone number, address lines and
 * visitor rows grouped by country. The second test binds twice to the same holder, so the second
 * bind must replace the rows it built before instead of adding to them.
 */
package com.telnetro.chattable;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnetro.chattable.comm.Restaurant;
import com.telnetro.widget.ParallaxDrawer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** Rules under the details screen: opening hours by weekday, phone formatting and visitors grouped by country. */
public class RestaurantDetailsRulesTest extends AppTestBase {

    /**
     * Builds one user JSON with a nested country; values must not contain double quotes.
     */
    private static String person(int id, String name, int countryId, String code, String country) {
        return "{\"id\": " + id + ", \"name\": \"" + name + "\", \"country\": {\"id\": " + countryId + ", \"code\": \"" + code
                + "\", \"name\": \"" + country + "\"}}";
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * NATIVE graphics mode makes Bitmap and Canvas draw real pixels, which the getPixel checks
     * depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void parallaxImageCoversTheHeaderCentred() {
        // An 800x100 image, green on the left and blue on the right, behind a 200x50 header.
        Bitmap image = Bitmap.createBitmap(800, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.GREEN);
        Canvas right = new Canvas(image);
        // Clipping to x 400 to 800 paints only the right half blue, so the colours meet at x 400.
        right.clipRect(400, 0, 800, 100);
        right.drawColor(Color.BLUE);
        ListView list = new ListView(app);
        list.setAdapter(new ArrayAdapter<>(app, android.R.layout.simple_list_item_1, new String[]{"row"}));
        // Top padding 50 is the header height passed to drawParallax below.
        list.setPadding(0, 50, 0, 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 300);
        Bitmap screen = Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888);
        // Scaling the 800x100 image to the 50 px header gives 400x50. Centred in a 200 px width,
        // it starts at x -100, so the colour edge at scaled x 200 lands at screen x 100. Pixels 70
        // and 130 fall on either side of it.
        ParallaxDrawer.drawParallax(new Canvas(screen), image, list, 50);
        // Scaled to the header's height and centred, the halves meet in the header's middle.
        assertEquals(Color.GREEN, screen.getPixel(70, 25));
        assertEquals(Color.BLUE, screen.getPixel(130, 25));
    }

    @Test
    public void holderBindsHoursPhoneAndGroupsVisitorsByCountry() throws Exception {
        String anna = person(1, "Anna", 1, "NL", "Netherlands");
        // Only day 0 has hours. check_ins_count says 4 but three check-ins are listed, one visitor
        // checks in twice, and the reservations span two countries. The country code is lower
        // case.
        Restaurant restaurant = Restaurant.fromJson(new JSONObject("{\"id\": 9, \"street\": \"Oudegracht 1\", \"phone_number\": \"030 231 4470\","
                + "\"city\": {\"id\": 2, \"name\": \"Utrecht\"}, \"country\": {\"code\": \"nl\", \"name\": \"Netherlands\"},"
                + "\"opening_hours\": [{\"day\": 0, \"opens_at\": \"10:00\", \"closes_at\": \"16:00\"}],"
                + "\"check_ins_count\": 4, \"check_ins\": [{\"id\": 1, \"user\": " + person(2, "Ben", 2, "BE", "Belgium") + "},"
                + "{\"id\": 2, \"user\": " + anna + "}, {\"id\": 3, \"user\": " + anna + "}],"
                + "\"reservations_count\": 3, \"reservations\": [{\"id\": 4, \"date\": {\"date\": \"2030-01-01 19:00:00\"}, \"user\": " + anna + "},"
                + "{\"id\": 5, \"date\": {\"date\": \"2030-01-02 19:00:00\"}, \"user\": " + person(7, "Sanne", 1, "NL", "Netherlands") + "},"
                + "{\"id\": 6, \"date\": {\"date\": \"2030-01-02 20:00:00\"}, \"user\": " + person(2, "Ben", 2, "BE", "Belgium") + "}]}"));
        // The activity is only the context the row is inflated with; its own restaurant is not the
        // one bound below.
        RestaurantDetailsActivity activity = Robolectric.buildActivity(RestaurantDetailsActivity.class,
                RestaurantDetailsActivity.createDetailsIntent(app, RestaurantDetailsTest.fetch(this, 1))).setup().get();
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_restaurant_details, null);
        RestaurantInfoViewHolder holder = new RestaurantInfoViewHolder(view);
        holder.bind(restaurant);

        // Day 0 fills the Sunday field, and every day without an entry reads "Closed".
        assertEquals("10:00 - 16:00", text(view, R.id.opening_hours_sunday));
        assertEquals("Closed", text(view, R.id.opening_hours_monday));
        assertEquals("Closed", text(view, R.id.opening_hours_saturday));
        // With country "nl", the national number loses its leading 0 and gains +31.
        assertEquals("+31 30 231 4470", text(view, R.id.phone_number));
        assertEquals("Oudegracht 1\nUtrecht, Netherlands", text(view, R.id.address_lines));
        // One row per country, ordered by name; a repeated visitor counted; the missing 4th check-in skipped.
        assertEquals("4 people checked in now", text(view, R.id.checked_in_now_header));
        ViewGroup checkIns = view.findViewById(R.id.checked_in_now_container);
        // Two check-in rows: the Netherlands row counts the repeated visitor as 2, and the Belgium
        // row counts Ben as 1.
        assertEquals(2, checkIns.getChildCount());
        assertEquals("From Netherlands", text(checkIns.getChildAt(0), R.id.visitors_country));
        assertEquals("Anna (2)", text(checkIns.getChildAt(0), R.id.visitors_city));
        assertEquals("Ben (1)", text(checkIns.getChildAt(1), R.id.visitors_city));
        ViewGroup reservations = view.findViewById(R.id.reservations_upcoming_container);
        // The reservations group the same way: two Dutch users give "(2)" and one Belgian gives
        // "(1)".
        assertEquals(2, reservations.getChildCount());
        assertEquals("(2)", text(reservations.getChildAt(0), R.id.visitors_count));
        assertEquals("(1)", text(reservations.getChildAt(1), R.id.visitors_count));
        assertEquals(View.VISIBLE, view.findViewById(R.id.reservations_overflow).getVisibility());

        // Another restaurant replaces the rows: no hours, a phone that is not a number, nobody there.
        holder.bind(Restaurant.fromJson(new JSONObject("{\"id\": 10, \"phone_number\": \"ask the waiter\", \"country\": {\"code\": \"NL\"}}")));
        // With no opening_hours the whole hours section is hidden. A phone that does not parse as
        // a number is shown as given. Empty visitor lists collapse to one placeholder row each.
        assertEquals(View.GONE, view.findViewById(R.id.opening_hours).getVisibility());
        assertEquals("ask the waiter", text(view, R.id.phone_number));
        assertEquals(1, checkIns.getChildCount());
        assertEquals(app.getString(R.string.no_checkins_text), text(checkIns.getChildAt(0), R.id.no_visitors_text));
        assertEquals(1, reservations.getChildCount());
        assertEquals(app.getString(R.string.no_reservations_text), text(reservations.getChildAt(0), R.id.no_visitors_text));
        assertEquals(View.GONE, view.findViewById(R.id.reservations_overflow).getVisibility());
    }
}
