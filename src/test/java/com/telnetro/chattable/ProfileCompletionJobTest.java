/*
 * Fills in ProfileIncompleteActivity step by step, checking its field validation and the sign-in
 * it performs once the form is valid. profileIntent builds the extras the screen is started with.
 * The test starts with every field empty and fixes them one at a time. It picks a country from the
 * spinner's popup, tries a city the lookup cannot find, and finally gives a known city, after
 * which the session holds the new user and MainActivity is started.
 */
package com.telnetro.chattable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.telnetro.chattable.comm.User;
import com.telnetro.chattable.session.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;

/** Completing the profile that a sign-in with an unknown platform token asks for. */
public class ProfileCompletionJobTest extends AppTestBase {

    /**
     * The test passes empty strings for every field except the token, so the form starts blank.
     */
    static Intent profileIntent(String location, String email, String first, String last, String token) {
        return new Intent().putExtra("location", location).putExtra("email", email).putExtra("firstName", first)
                .putExtra("lastName", last).putExtra("token", token);
    }

    @Test
    public void fieldsAreCheckedUnknownCityMarkedAndValidFormSaved() {
        ProfileIncompleteActivity screen = Robolectric.buildActivity(ProfileIncompleteActivity.class,
                profileIntent("", "", "", "", "fb-token-new")).setup().get();
        // Submitting the empty form sets an error on all five fields at once.
        screen.continueButton.performClick();
        assertEquals(screen.getString(R.string.empty_first_name), screen.firstNameField.getError());
        assertEquals(screen.getString(R.string.empty_last_name), screen.lastNameField.getError());
        assertEquals(screen.getString(R.string.empty_email), screen.emailField.getError());
        assertEquals(screen.getString(R.string.empty_city), screen.cityField.getError());
        assertEquals(screen.getString(R.string.empty_country), screen.countrySpinner.getError());

        screen.emailField.setText("not-an-address");
        screen.continueButton.performClick();
        // A value that is present but not an address gets a different error from an empty one.
        assertEquals(screen.getString(R.string.invalid_email), screen.emailField.getError());

        screen.emailField.setText("chloe@example.com");
        screen.firstNameField.setText("Chloe");
        screen.lastNameField.setText("Martin");
        // The country list fills in later, so the spinner is clicked only once it has entries.
        waitFor(() -> !screen.countries.isEmpty());
        screen.countrySpinner.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem netherlands = null;
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if ("Netherlands".contentEquals(menu.getMenu().getItem(i).getTitle())) netherlands = menu.getMenu().getItem(i);
        }
        // The popup item is clicked through its listener directly, and the choice then shows as
        // the spinner's text.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(netherlands);
        assertEquals("Netherlands", screen.countrySpinner.getText().toString());
        screen.cityField.setText("Atlantis");
        screen.continueButton.performClick();
        // An unknown city sets location_not_found on the city field and leaves the user signed
        // out.
        waitFor(() -> screen.getString(R.string.location_not_found).equals(String.valueOf(screen.cityField.getError())));
        assertFalse(SessionManager.getInstance(app).isLoggedIn());

        screen.cityField.setText("Utrecht");
        screen.continueButton.performClick();
        SessionManager session = SessionManager.getInstance(app);
        // A known city completes the form: the session signs in with the entered names, city and
        // chosen country, and MainActivity starts.
        waitFor(session::isLoggedIn);
        User user = session.getClient();
        assertEquals("Chloe", user.userName);
        assertEquals("Martin", user.lastName);
        assertEquals("Utrecht", user.city);
        assertEquals("Netherlands", user.countryName);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
