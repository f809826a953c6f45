/*
 * Collects the profile fields a user still lacks (city, country, email, first and last name),
 * prefilled from intent extras, checks them, and submits them through a ProfileUpdateTask.
 * onCreate builds a countries loader and a profile updater, restores each by its tag, binds the
 * views, then calls populateFields. onStart registers both tasks and starts the country load
 * unless a request is pending or countries are already held. The country view opens a popup menu
 * built from that list, and the chosen title is what submitProfile sends. onStop cancels both
 * tasks' requests.
 */
package com.telnetro.chattable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.telnetro.chattable.comm.ApiError;
import com.telnetro.chattable.comm.ApiProvider;
import com.telnetro.chattable.comm.ChattableApi;
import com.telnetro.chattable.comm.ItemList;
import com.telnetro.chattable.comm.NamedItem;
import com.telnetro.chattable.comm.RestaurantManager;
import com.telnetro.chattable.comm.User;
import com.telnetro.chattable.session.SessionManager;
import com.telnetro.dialog.ErrorDialogFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ProfileIncompleteActivity extends Activity implements View.OnClickListener {

    ChattableApi api;
    List<NamedItem> countries = new ArrayList<>();
    CountriesLoadTask countriesLoader;
    ProfileUpdateTask profileUpdater;
    TextView countrySpinner;
    EditText cityField;
    EditText emailField;
    EditText firstNameField;
    EditText lastNameField;
    View continueButton;
    String token;
    /**
     * True means the location is treated as "city, country" and a country is required. It starts
     * true, so an empty location still requires a country; populateFields sets it false only for a
     * location without a comma.
     */
    boolean splitLocation = true;
    /**
     * Read from the "from_login_dialog" extra; when true, onProfileSaved only returns a result
     * instead of opening MainActivity.
     */
    private boolean fromLoginDialog = false;

    /**
     * A field is editable only when its prefilled value is empty, so the user can fill in missing
     * parts but not change known ones. The extras and all four string values must be present,
     * since isEmpty is called on each of them.
     */
    private void populateFields() {
        Bundle extras = getIntent().getExtras();

        String location = extras.getString("location");
        String email = extras.getString("email");
        String firstName = extras.getString("firstName");
        String lastName = extras.getString("lastName");
        token = extras.getString("token");

        emailField.setText(email);
        emailField.setEnabled(email.isEmpty());
        firstNameField.setText(firstName);
        firstNameField.setEnabled(firstName.isEmpty());
        lastNameField.setText(lastName);
        lastNameField.setEnabled(lastName.isEmpty());

        if (!location.isEmpty()) {
            // Example: "Lyon, France" gives city "Lyon" and country "France". Only the country is
            // trimmed, so "Lyon , France" keeps "Lyon " as the city.
            splitLocation = location.contains(",");
            if (splitLocation) {
                StringTokenizer tokenizer = new StringTokenizer(location, ",");
                String city = tokenizer.nextToken();
                String countryName = tokenizer.nextToken().trim();

                cityField.setText(city);
                cityField.setEnabled(city.isEmpty());
                countrySpinner.setText(countryName);
                countrySpinner.setEnabled(countryName.isEmpty());
            } else {
                // Assume the entire value is a city name
                cityField.setText(location);
                cityField.setEnabled(location.isEmpty());
                // Without a comma, the country stays disabled and splitLocation is false, so
                // validateFields skips the country and submitProfile sends the city alone.
                countrySpinner.setEnabled(false);
            }
        }
    }

    private void submitProfile() {
        if (validateFields()) {
            String country = countrySpinner.getText().toString();
            String city = cityField.getText().toString();
            String email = emailField.getText().toString();
            String firstName = firstNameField.getText().toString();
            String lastName = lastNameField.getText().toString();
            // Rebuilds the same shape that populateFields parses. "Lyon" and "France" give "Lyon,
            // France"; an empty country sends just "Lyon".
            String location = country.isEmpty() ? city : city + ", " + country;

            profileUpdater.update(token, location, email, firstName, lastName);
        }
    }

    /**
     * Every check runs before any error is set, so each failing field shows its message at once
     * rather than only the first one.
     */
    private boolean validateFields() {
        boolean isValid = true;
        boolean countryInvalid = splitLocation && countrySpinner.getText().toString().isEmpty();
        boolean cityInvalid = cityField.getText().toString().isEmpty();
        boolean emailMissing = emailField.getText().toString().isEmpty();
        // An empty email also fails the pattern, so the else-if below gives an empty field only
        // the "empty" message.
        boolean emailInvalid = !Patterns.EMAIL_ADDRESS.matcher(emailField.getText()).matches();
        boolean firstNameMissing = firstNameField.getText().toString().isEmpty();
        boolean lastNameInvalid = lastNameField.getText().toString().isEmpty();

        if (countryInvalid || cityInvalid || emailMissing || emailInvalid || firstNameMissing || lastNameInvalid) {
            isValid = false;
        }
        if (countryInvalid) {
            countrySpinner.setError(getString(R.string.empty_country));
        }
        if (cityInvalid) {
            cityField.setError(getString(R.string.empty_city));
        }
        if (emailMissing) {
            emailField.setError(getString(R.string.empty_email));
        } else if (emailInvalid) {
            emailField.setError(getString(R.string.invalid_email));
        }
        if (firstNameMissing) {
            firstNameField.setError(getString(R.string.empty_first_name));
        }
        if (lastNameInvalid) {
            lastNameField.setError(getString(R.string.empty_last_name));
        }
        return isValid;
    }

    /**
     * Each menu item's id is the country's itemId cast to int, and its title is the country name.
     * With no countries loaded yet, the menu has no items.
     */
    private void showCountryMenu() {
        PopupMenu menu = new PopupMenu(this, countrySpinner);
        Menu menuItems = menu.getMenu();

        Log.d("ProfileIncomplete", "showCountrySpinner mCountries size: " + countries.size());

        for (NamedItem country : countries) {
            menuItems.add(Menu.NONE, (int) country.itemId, Menu.NONE, country.itemName);
        }

        menu.setOnMenuItemClickListener(new ProfileMenuListener(this));
        menu.show();
    }

    /**
     * Writes the chosen title into the country view, which validateFields and submitProfile read
     * back as text.
     */
    void setCountryTitle(MenuItem item) {
        countrySpinner.setText(item.getTitle());
    }

    void showError(VolleyError error) {
        ErrorDialogFactory.create(this, error).show();
    }

    /**
     * The user is written to the session preferences first. Unless the screen was opened from the
     * login dialog, restaurants are reloaded and MainActivity starts on a cleared task. RESULT_OK
     * is set in both cases, so a caller waiting on a result gets it.
     */
    void onProfileSaved(User user) {
        User.putValues(SessionManager.getInstance(this).getEditor(), user);

        if (!fromLoginDialog) {
            RestaurantManager.getInstance(this).reload();
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Appends to countries. onStart treats a non-empty list as already loaded and skips another
     * load.
     */
    void deliverCountries(ItemList list) {
        list.addItemsTo(countries);
    }

    /**
     * Only an ApiError with key "PROFILE_INCOMPLETE" and a details reason of "location not found"
     * marks the city field. Every other error is left unhandled here.
     */
    void handleLocationError(VolleyError error) {
        if (error instanceof ApiError) {
            ApiError apiError = (ApiError) error;
            if ("PROFILE_INCOMPLETE".equals(apiError.key) && apiError.details != null) {
                if ("location not found".equals(apiError.details.optString("reason"))) {
                    cityField.setError(getString(R.string.location_not_found));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.country_spinner:
                showCountryMenu();
                break;
            case R.id.continue_button:
                submitProfile();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_incomplete);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        fromLoginDialog = getIntent().getBooleanExtra("from_login_dialog", false);
        Log.d("ProfileIncomplete", "onCreate mFromLoginDialogFragment: " + fromLoginDialog);

        api = ApiProvider.getInstance(this);
        // Each task is restored under its own tag before onStart registers it.
        countriesLoader = new CountriesLoadTask(this, getFragmentManager(), "countries");
        countriesLoader.restore();
        profileUpdater = new ProfileUpdateTask(this, getFragmentManager(), "complete_profile");
        profileUpdater.restore();

        countrySpinner = (TextView) findViewById(R.id.country_spinner);
        countrySpinner.setOnClickListener(this);
        cityField = (EditText) findViewById(R.id.city);
        emailField = (EditText) findViewById(R.id.email);
        firstNameField = (EditText) findViewById(R.id.first_name);
        lastNameField = (EditText) findViewById(R.id.last_name);
        continueButton = findViewById(R.id.continue_button);
        continueButton.setOnClickListener(this);

        // Must run after the findViewById calls, because it writes into those views.
        populateFields();
    }

    @Override
    protected void onStart() {
        super.onStart();
        countriesLoader.register();
        profileUpdater.register();

        // Prevents a second request while one is in flight, and a reload when countries are
        // already held.
        if (!countriesLoader.hasRequest() && countries.isEmpty()) {
            countriesLoader.load();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        countriesLoader.cancelRequest(isFinishing());
        profileUpdater.cancelRequest(isFinishing());
    }
}
