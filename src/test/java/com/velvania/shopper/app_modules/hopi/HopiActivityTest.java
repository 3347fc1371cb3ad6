/*
 * Tests HopiActivity and HopiViewModel for a signed-in customer. It covers starting without tokens
 * and signing in with tokens from the intent or from the sign-in result. It also covers showing
 * coins and campaigns, applying a campaign with typed coins, and retrying after a failure. Each
 * test opens the screen through the account menu, so the intent carries what the menu puts in it
 * plus the tokens. Offline runs use Screens.offline, and retries run after it returns, so they
 * reach StandInShop.
 */
package com.velvania.shopper.app_modules.hopi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.velvania.shopper.Screens;
import com.velvania.shopper.StandInShop;
import com.velvania.shopper.util.DisplayDateFormat;
import com.velvania.tantitoni.R;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HopiActivityTest {

    private ActivityController<HopiActivity> screen;
    private HopiActivity activity;
    private HopiViewModel viewModel;

    @Before
    public void signIn() {
        // Sign-in runs before each test, so every screen opens for a signed-in customer.
        StandInShop.start();
        Screens.signIn("ayse@velvania.example", "Sifre123");
    }

    /** From the account menu, with the tokens that Hopi's app hands back. */
    private void open(String hopiToken, String bearerToken, boolean online) {
        Intent intent = Screens.fromMenu(R.string.menu_hopi)
                .putExtra(HopiActivity.HOPI_TOKEN, hopiToken).putExtra(HopiActivity.BEARER_TOKEN, bearerToken);
        // Offline, only the requests built during setup fail; later ones, such as a retry, go to
        // the server.
        screen = online ? Robolectric.buildActivity(HopiActivity.class, intent).setup()
                : Screens.offline(() -> Robolectric.buildActivity(HopiActivity.class, intent).setup());
        activity = screen.get();
        viewModel = ViewModelProviders.of(activity).get(HopiViewModel.class);
        // Online, this waits for the coin amount. Offline, it returns after one looper pass, since
        // no answer will come.
        StandInShop.await(() -> !online || viewModel.getCoinAmount().getValue() != null);
    }

    private List<String> codes() {
        // Campaign codes in list order; the first is the no-campaign entry.
        return viewModel.getCampaigns().stream().map(c -> c.getCode()).collect(Collectors.toList());
    }

    private View row(int list, int position) {
        RecyclerView rows = activity.findViewById(list);
        Screens.layOut(rows);
        // The position is a child index, which is valid because layOut makes every row a child.
        return rows.getChildAt(position);
    }

    private static String text(View row, int view) {
        return ((TextView) row.findViewById(view)).getText().toString();
    }

    private void apply(String typed, int position, String answer) {
        ((EditText) activity.findViewById(R.id.hopi_amount)).setText(typed);
        row(R.id.hopi_campaigns, position).performClick();
        // Waits for a toast with exactly that text, so an earlier toast with other text does not
        // end the wait.
        StandInShop.await(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The retry is the positive button of the latest error dialog.
     */
    private static void retry() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void withoutTokensItAsksHopisSignInAndSignsInWithTheTokensOfItsAnswer() {
        // With activity checks on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, and the screen must show the missing-app toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity = Robolectric.buildActivity(HopiActivity.class, Screens.fromMenu(R.string.menu_hopi)).setup().get();
        assertEquals(activity.getString(R.string.hopi_app_missing), ShadowToast.getTextOfLatestToast());

        // With checks off, the start is only recorded, so the test can read it and answer with
        // tokens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        activity = Robolectric.buildActivity(HopiActivity.class, Screens.fromMenu(R.string.menu_hopi)).setup().get();
        viewModel = ViewModelProviders.of(activity).get(HopiViewModel.class);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(HopiActivity.HOPI_SIGN_IN, asked.intent.getAction());
        // RESULT_OK with both tokens plays the sign-in's answer, and the campaigns load after it.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra(HopiActivity.HOPI_TOKEN, "hopi-token-1").putExtra(HopiActivity.BEARER_TOKEN, "bearer-token-1"));
        StandInShop.await(() -> codes().contains("HAFTASONU10"));
    }

    @Test
    public void aLoneDotIsNoCoins() {
        open("hopi-token-1", "bearer-token-1", true);
        double coins = viewModel.getCoins();
        // A lone dot is not read as an amount, so nothing is applied and the coins stay exactly as
        // they were (delta 0).
        apply(".", 0, "Kampanya veya Paracık seçilmedi");
        assertEquals(coins, viewModel.getCoins(), 0);
    }

    @Test
    public void turningTheScreenAfterApplyingKeepsTheListAndTheCoins() {
        open("hopi-token-1", "bearer-token-1", true);
        apply("1", 0, "Kampanya uygulandı");
        List<String> codes = codes();
        double coins = viewModel.getCoins();
        // recreate runs a configuration change. The view model survives it, so the list and the
        // coins must match, and the coin text is rebuilt from the same value.
        activity = screen.recreate().get();
        viewModel = ViewModelProviders.of(activity).get(HopiViewModel.class);
        assertEquals(codes, codes());
        assertEquals(coins, viewModel.getCoins(), 0);
        assertEquals(activity.getString(R.string.hopi_coins, coins),
                ((TextView) activity.findViewById(R.id.hopi_coins)).getText().toString());
    }

    @Test
    public void signInFillsCoinsAndCampaignsAfterTheNoCampaignEntry() {
        open("hopi-token-1", "bearer-token-1", true);
        // Once the answer has arrived, loading is false and the coins are above zero.
        assertFalse(viewModel.getLoading().getValue());
        assertTrue(viewModel.getCoins() > 0);
        assertEquals(activity.getString(R.string.hopi_coins, viewModel.getCoins()),
                ((TextView) activity.findViewById(R.id.hopi_coins)).getText().toString());
        // Index 0 is the no-campaign entry with an empty name; the real campaigns start at 1.
        assertEquals("", viewModel.getCampaigns().get(0).getName());
        assertEquals("HAFTASONU10", codes().get(1));
        activity.findViewById(R.id.hopi_back).performClick();
        // The back button finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyTokenIsLeftOut() {
        open("", "bearer-token-2", true);
        // With an empty Hopi token no coins load, and only the no-campaign entry remains.
        assertEquals(0.0, viewModel.getCoins(), 0);
        assertEquals(1, viewModel.getCampaigns().size());
    }

    @Test
    public void campaignRowsShowTheDeadlineOnlyWithAFinishDate() {
        open("hopi-token-1", "bearer-token-1", true);
        View first = row(R.id.hopi_campaigns, 0);
        assertEquals(activity.getString(R.string.hopi_continue_without_campaign_selection), text(first, R.id.radio_button));
        // The no-campaign row shows its fixed text and no deadline.
        assertEquals(View.GONE, first.findViewById(R.id.deadline).getVisibility());
        View dated = row(R.id.hopi_campaigns, 1);
        assertEquals("Hafta Sonu %10 İndirim", text(dated, R.id.radio_button));
        assertEquals(View.VISIBLE, dated.findViewById(R.id.deadline).getVisibility());
        // The date is formatted with the app's DisplayDateFormat and shown after a space.
        assertEquals(" " + DisplayDateFormat.INSTANCE.getSdf().format(1924905600000L), text(dated, R.id.time));
        View last = row(R.id.hopi_campaigns, viewModel.getCampaigns().size() - 1);
        // The last row hides its divider.
        assertEquals(View.GONE, last.findViewById(R.id.line).getVisibility());
    }

    @Test
    public void choosingACampaignAppliesItWithTheCoinsTyped() {
        open("hopi-token-1", "bearer-token-1", true);
        double coins = viewModel.getCoins();
        // Applying 10 coins to KARGO0 lowers the coins by exactly 10, from 25 to 15 for example.
        // The campaign moves to the applied list, and skip then finishes the activity.
        apply("10", codes().indexOf("KARGO0"), "Kampanya uygulandı");
        assertEquals(coins - 10, viewModel.getCoins(), 0);
        assertFalse(codes().contains("KARGO0"));
        assertEquals("Kargo Bedava", text(row(R.id.hopi_applied, 0), R.id.text_view));
        activity.findViewById(R.id.hopi_skip).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedSignInOffersARetryThatSignsInAgain() {
        open("hopi-token-1", "bearer-token-1", false);
        // The error names the step that failed, here signin.
        assertEquals("signin", viewModel.getError().getValue().getFunName());
        retry();
        StandInShop.await(() -> codes().contains("HAFTASONU10"));
    }

    @Test
    public void failedApplyOffersARetryThatAppliesAgain() {
        open("hopi-token-1", "bearer-token-1", true);
        double coins = viewModel.getCoins();
        ((EditText) activity.findViewById(R.id.hopi_amount)).setText("5");
        View noCampaign = row(R.id.hopi_campaigns, 0);
        // Only the click runs offline, so the set-campaign request fails while the retry that
        // follows reaches the server.
        Screens.offline(noCampaign::performClick);
        assertEquals("setCampaign", viewModel.getError().getValue().getFunName());
        retry();
        StandInShop.await(() -> "Kampanya uygulandı".equals(ShadowToast.getTextOfLatestToast()));
        // The retry applies the same 5 coins, which leaves coins - 5.
        assertEquals(coins - 5, viewModel.getCoins(), 0);
    }
}
