/*
 * Types a word into the search screen, waits for the results list, opens the match and checks that
 * the search history records it once. row lays out the list at a fixed size so the layout manager
 * can return an actual row view to read and click. The history in AppPreferences is cleared first
 * because it lives beyond the activity.
 */
package com.velvania.shopper.app_modules.product_search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.StandInShop;
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity;
import com.velvania.shopper.model.response.SearchWordResponseItem.SearchProductModel;
import com.velvania.shopper.util.IntentKeys;
import com.velvania.tantitoni.R;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void startShop() {
        StandInShop.start();
    }

    @Test
    public void typedWordShowsMatchesAChoiceOpensItsDetailAndJoinsTheHistoryOnce() {
        AppPreferences.INSTANCE.setSearchProductHistory(new ArrayList<>());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView results = activity.findViewById(R.id.search_results);
        EditText word = activity.findViewById(R.id.search_word);

        word.setText("kırmızı");
        // The results come in asynchronously, so the test waits until exactly one match for
        // "kırmızı" is listed.
        StandInShop.await(() -> results.getAdapter().getItemCount() == 1);
        View row = row(results, 0);
        assertEquals("Kırmızı Keten Elbise", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // The same row is clicked twice; the history still has one entry, so a repeated choice is
        // not added again.
        row.performClick();
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra(IntentKeys.PRODUCT_ID));
        assertEquals(1, AppPreferences.INSTANCE.getSearchProductHistory().size());

        // the same id under another title is another entry
        AppPreferences.INSTANCE.addSearchProduct(new SearchProductModel("101", "Keten Elbise", ""));
        // Emptying the word makes the list show the history, now two entries with the same id 101
        // under different titles.
        word.setText("");
        assertEquals(2, results.getAdapter().getItemCount());
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView makes no child views until measured and laid out; 480 by 2000 gives room
        // for the first rows, so findViewByPosition can find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }
}
