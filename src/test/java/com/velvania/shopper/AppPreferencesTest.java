/*
 * Exercises the shared AppPreferences.INSTANCE and the Share key-value helper under Robolectric,
 * so values set in one test stay for the next ones. It pins which values each reset method clears,
 * how the search history treats duplicates, and what Share returns for missing or mistyped keys.
 */
package com.velvania.shopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvania.shopper.model.response.SearchWordResponseItem.SearchProductModel;
import com.velvania.shopper.util.Share;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    private static final AppPreferences PREFS = AppPreferences.INSTANCE;

    @Test
    public void eachResetClearsItsOwnValuesOnly() {
        PREFS.setToken("gt-1");
        PREFS.setIsLoginGoogle(true);
        PREFS.setCustomerBirthDay(642945600L);
        PREFS.setDeliveryTimeOperationId(3);
        PREFS.setSelectedCityCode("34");
        // reset ends the login and clears the birthday. The token, the delivery-time operation and
        // the selected city survive it; each of those needs its own reset, called below.
        PREFS.reset();
        assertFalse(PREFS.isLoggedIn());
        assertEquals(0L, PREFS.getCustomerBirthDay());
        assertEquals("gt-1", PREFS.getToken());
        assertEquals(3, PREFS.getDeliveryTimeOperationId());
        assertEquals("34", PREFS.getSelectedCityCode());
        PREFS.resetDeliveryTime();
        PREFS.clearSelectedLocation();
        assertEquals(0, PREFS.getDeliveryTimeOperationId());
        assertEquals("", PREFS.getSelectedCityCode());
    }

    @Test
    public void searchHistoryKeepsOneEntryPerIdAndTitle() {
        // Starting from an empty list keeps entries from earlier runs out of the count.
        PREFS.setSearchProductHistory(new ArrayList<>());
        PREFS.addSearchProduct(new SearchProductModel("101", "Kazak", null));
        PREFS.addSearchProduct(new SearchProductModel("101", "Kazak", "/img/101.jpg"));
        PREFS.addSearchProduct(new SearchProductModel("101", "Kazak Mavi", null));
        ArrayList<SearchProductModel> history = PREFS.getSearchProductHistory();
        // Three adds give two entries. The second add repeats id 101 and title Kazak and is not
        // kept as a separate entry, while a new title counts as new even with the same id.
        assertEquals(2, history.size());
        assertEquals(null, history.get(0).getImage());
    }

    @Test
    public void shareGivesTheDefaultForMissingKeysAndZeroForUnreadableOnes() {
        assertEquals(7, Share.Companion.getInt("share-missing", 7));
        assertTrue(Share.Companion.getBoolean("share-missing", true));
        Share.Companion.put("share-text", "abc");
        // A key that holds text gives 0 for int and long, not the default; only a missing key
        // gives the default. The text is not a JSON list, so getStringList gives an empty list.
        assertEquals(0, Share.Companion.getInt("share-text", 7));
        assertEquals(0L, Share.Companion.getLong("share-text", 7L));
        assertTrue(Share.Companion.getStringList("share-text", "[]").isEmpty());
    }
}
