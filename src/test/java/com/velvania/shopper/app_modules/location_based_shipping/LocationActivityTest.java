/*
 * Robolectric tests that drive LocationActivity against the shop that StandInShop starts once for
 * the class, and read the results back from AppPreferences and the activity's LocationViewModel.
 * Each test stores the city and town codes in preferences before it builds the screen, clicks the
 * screen's buttons, then waits with StandInShop.await until a LiveData value or a message view
 * changes, because the calls finish off the test thread. Preferences are a shared singleton, so
 * the @Before step resets the token and country for every test, while a stored location or
 * delivery time carries over unless a test clears it.
 */
package com.velvania.shopper.app_modules.location_based_shipping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.Screens;
import com.velvania.shopper.StandInShop;
import com.velvania.tantitoni.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    /**
     * Runs once before any test, so every screen built below has a server to answer its calls.
     */
    @BeforeClass
    public static void startShop() {
        StandInShop.start();
    }

    /**
     * An empty mobile token and the TR code make each test a guest in Turkey; the save requests
     * read this stored country, as the second test shows by switching it to DE.
     */
    @Before
    public void guestInTurkey() {
        AppPreferences.INSTANCE.setMobileToken("");
        AppPreferences.INSTANCE.setCountryGeoCode("TR");
    }

    @Test
    public void choosesCityAndTownOpenedFromMenu() {
        // With no stored location, the screen starts without a city, so the city list is fetched
        // and picked from scratch.
        AppPreferences.INSTANCE.clearSelectedLocation();
        // Screens.fromMenu gives the intent the menu entry would send, so the screen opens as it
        // does from the menu.
        Intent next = Screens.fromMenu(R.string.menu_location);
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class, next).setup().get();
        LocationViewModel viewModel = ViewModelProviders.of(screen).get(LocationViewModel.class);
        // The city list loads asynchronously; picking before it arrives would find an empty
        // dialog.
        StandInShop.await(() -> viewModel.getCities().getValue() != null);

        // Index 0 of the city dialog is expected to be code 34, and picking it stores both the
        // code and the name and starts the town fetch awaited below.
        pick(screen, R.id.location_city, 0);
        assertEquals("34", AppPreferences.INSTANCE.getSelectedCityCode());
        assertEquals("İstanbul", AppPreferences.INSTANCE.getSelectedCityName());
        StandInShop.await(() -> viewModel.getTowns().getValue() != null);
        // Index 1 of the town list is expected to be 3402, and the town button then shows the
        // chosen name.
        pick(screen, R.id.location_town, 1);
        assertEquals("3402", AppPreferences.INSTANCE.getSelectedTownCode());
        assertEquals("Beşiktaş", AppPreferences.INSTANCE.getSelectedTownName());
        assertEquals("Beşiktaş", text(screen, R.id.location_town));
    }

    @Test
    public void savesLocationInStoredCountryAndResetsIt() {
        // saveLocation returns only once a location result exists, so the assertions below read a
        // finished save.
        LocationActivity screen = saveLocation("34", "3401");
        LocationViewModel viewModel = ViewModelProviders.of(screen).get(LocationViewModel.class);
        assertTrue(viewModel.getLocationResult().getValue().getSuccess());
        assertEquals(Boolean.FALSE, viewModel.getLoading().getValue());
        assertEquals("Teslimat bölgeniz kaydedildi", text(screen, R.id.location_message));
        // A successful save of 34/3401 fills the slot list with four delivery times.
        assertEquals(4, slots(screen).getAdapter().getItemCount());

        // The bridge reads the stored country: Istanbul is no city of Germany
        AppPreferences.INSTANCE.setCountryGeoCode("DE");
        // The same city and town codes go out, but now with DE, so the server rejects the city.
        click(screen, R.id.location_save);
        StandInShop.await(() -> "İl bulunamadı".equals(text(screen, R.id.location_message)));
        assertFalse(viewModel.getLocationResult().getValue().getSuccess());

        // Empty city and town go with the Reset flag, which the server needs to drop the location
        click(screen, R.id.location_reset);
        StandInShop.await(() -> "Teslimat bölgeniz sıfırlandı".equals(text(screen, R.id.location_message)));
        // After the reset the stored city code is empty and the slot list has no rows.
        assertEquals("", AppPreferences.INSTANCE.getSelectedCityCode());
        assertEquals(0, slots(screen).getAdapter().getItemCount());
    }

    @Test
    public void failedSaveOffersRetryWithTheSameCodes() {
        // open only stores 34/3403 without saving, so the click below makes the first save.
        LocationActivity screen = open("34", "3403");
        LocationViewModel viewModel = ViewModelProviders.of(screen).get(LocationViewModel.class);
        // Screens.offline runs the click with the network cut, so the call fails and the error
        // names the function setLocation.
        Screens.offline(screen.findViewById(R.id.location_save)::performClick);
        assertEquals("setLocation", viewModel.getError().getValue().getFunName());
        // The error is set before the result, so waiting on the result also lets the loading flag
        // settle to false.
        StandInShop.await(() -> viewModel.getLocationResult().getValue() != null);
        assertFalse(viewModel.getLocationResult().getValue().getSuccess());
        assertEquals(Boolean.FALSE, viewModel.getLoading().getValue());
        assertEquals(screen.getString(R.string.something_went_wrong_try_again), text(screen, R.id.location_message));

        // The retry sends the codes of the failed call, not the country stored since
        AppPreferences.INSTANCE.setCountryGeoCode("DE");
        // The retry reuses the failed call's codes, so its success shows that the DE stored just
        // above was not read again.
        click(screen, R.id.location_retry);
        StandInShop.await(() -> "Teslimat bölgeniz kaydedildi".equals(text(screen, R.id.location_message)));
        // After a successful retry the retry button is hidden again.
        assertEquals(View.GONE, screen.findViewById(R.id.location_retry).getVisibility());
        assertEquals(4, slots(screen).getAdapter().getItemCount());
    }

    @Test
    public void choosesAnAvailableDeliveryTime() {
        // Saving first makes the server hold 34/3401 for this guest, and the slot list depends on
        // that.
        saveLocation("34", "3401");
        // With the stored delivery time cleared, no row starts out checked.
        AppPreferences.INSTANCE.resetDeliveryTime();
        // A fresh screen loads its slot list when it is created, and the test waits for all four
        // rows.
        LocationActivity screen = open("34", "3401");
        StandInShop.await(() -> slots(screen).getAdapter().getItemCount() == 4);

        // The 15:00 slot is full in the shop's data: its label carries the "Uygun değil" suffix,
        // it ignores clicks and its text is drawn in grey 0xFFBDBDBD.
        CheckBox full = (CheckBox) row(slots(screen), "15:00");
        assertEquals("15:00 - 18:00 (Uygun değil)", full.getText().toString());
        assertFalse(full.isClickable());
        assertEquals(0xFFBDBDBD, full.getCurrentTextColor());

        // The 12:00 slot is open, so it is clickable and its text is black.
        CheckBox free = (CheckBox) row(slots(screen), "12:00");
        assertEquals("12:00 - 15:00 (Uygun)", free.getText().toString());
        assertTrue(free.isClickable());
        assertEquals(Color.BLACK, free.getCurrentTextColor());
        // checkedPerformClick fails if the view is not clickable, so it also proves that the free
        // row accepts the click.
        shadowOf(free).checkedPerformClick();
        // Choosing the slot stores its operation id (2 for 12:00), today's date as yyyy-MM-dd and
        // its time range.
        StandInShop.await(() -> AppPreferences.INSTANCE.getDeliveryTimeOperationId() == 2);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()),
                AppPreferences.INSTANCE.getDeliveryTimeDate());
        assertEquals("12:00 - 15:00", AppPreferences.INSTANCE.getDeliveryTimeDesc());
        StandInShop.await(() -> "Teslimat zamanı kaydedildi".equals(text(screen, R.id.location_message)));
        // The rows are redrawn after the save, so the test looks the row up again instead of
        // reusing free; only the chosen row ends up checked.
        StandInShop.await(() -> ((CheckBox) row(slots(screen), "12:00")).isChecked());
        assertFalse(((CheckBox) row(slots(screen), "09:00")).isChecked());
    }

    /**
     * Stores the codes before building, because the activity reads them when it is created;
     * nothing is saved.
     */
    private static LocationActivity open(String city, String town) {
        AppPreferences.INSTANCE.setSelectedCityCode(city);
        AppPreferences.INSTANCE.setSelectedTownCode(town);
        return Robolectric.buildActivity(LocationActivity.class).setup().get();
    }

    /**
     * Opens the screen with the codes, presses save and returns once the view model holds a
     * result, whether success or failure.
     */
    private static LocationActivity saveLocation(String city, String town) {
        LocationActivity screen = open(city, town);
        LocationViewModel viewModel = ViewModelProviders.of(screen).get(LocationViewModel.class);
        click(screen, R.id.location_save);
        StandInShop.await(() -> viewModel.getLocationResult().getValue() != null);
        return screen;
    }

    /**
     * Clicks the button that opens a choice dialog, then clicks the item at index in the list of
     * the dialog shown most recently.
     */
    private static void pick(LocationActivity screen, int button, int index) {
        click(screen, button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, 0);
    }

    private static void click(LocationActivity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static String text(LocationActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The delivery slot list; its adapter count is the number of slots loaded.
     */
    private static RecyclerView slots(LocationActivity screen) {
        return screen.findViewById(R.id.location_slots);
    }

    /** The laid out row whose label starts with the text. */
    private static View row(RecyclerView list, String text) {
        // A RecyclerView has child views only after layout, so the list is laid out first and only
        // the rows it lays out are searched; a prefix match lets "12:00" find "12:00 - 15:00
        // (Uygun)".
        Screens.layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            if (row.getText().toString().startsWith(text)) {
                return row;
            }
        }
        // When no row matches, the test fails and the message names the missing text.
        throw new AssertionError("no row " + text);
    }
}
