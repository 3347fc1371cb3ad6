/*
 * Robolectric tests for KvkkActivity, run against one shop server started for the whole class.
 * They cover the text loading behind a progress bar, a server refusal and a network failure (each
 * shown as a toast, the failure with a retry), and the confirm button that stores the approval in
 * AppPreferences. All tests share the static server and the AppPreferences singleton. For that
 * reason each consent test first signs in and sets the approval values it relies on.
 * StandInShop.await is used wherever a result arrives after the call that asked for it.
 */
package com.velvania.shopper.kvkk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.JsonElement;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.MainActivity;
import com.velvania.shopper.Screens;
import com.velvania.shopper.StandInShop;
import com.velvania.shopper.VelvaniaApplication;
import com.velvania.standin.ShopServer;
import com.velvania.tantitoni.R;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class KvkkActivityTest {

    private static final String TITLE = "Kişisel Verilerin Korunması";
    /**
     * Shared by every test in the class, so a test that changes its site settings must put them
     * back before it ends.
     */
    private static ShopServer shop;

    @BeforeClass
    public static void startShop() {
        shop = StandInShop.start();
    }

    private static KvkkActivity open() {
        return open(Screens.fromMenu(R.string.menu_kvkk));
    }

    /**
     * setup() runs the activity through its start-up callbacks, so the text request has already
     * been sent when this returns.
     */
    private static KvkkActivity open(Intent intent) {
        return Robolectric.buildActivity(KvkkActivity.class, intent).setup().get();
    }

    private static String body(KvkkActivity activity) {
        return ((TextView) activity.findViewById(R.id.body)).getText().toString();
    }

    @Test
    public void textShowsTheSettingAndBackGoesBack() {
        Intent intent = Screens.fromMenu(R.string.menu_kvkk);
        KvkkActivity activity;
        // The loading state can only be checked while the answer is held back. The block must end
        // before the await below, or the text could never arrive.
        synchronized (shop) {    // the server answers one request at a time: the text waits
            activity = open(intent);
            assertEquals(View.GONE, activity.findViewById(R.id.body).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
        }
        StandInShop.await(() -> activity.findViewById(R.id.body).getVisibility() == View.VISIBLE);
        assertTrue(body(activity).startsWith(TITLE));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        // Reads the analytics object's private events list and each entry's name field by
        // reflection; the screen must have logged a kvkk_mesaj event.
        List<?> events = ReflectionHelpers.getField(VelvaniaApplication.getAnalytics(), "events");
        assertTrue(events.stream().anyMatch(e -> "kvkk_mesaj".equals(ReflectionHelpers.getField(e, "name"))));

        activity.findViewById(R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedTextShowsTheServersMessage() {
        // remove returns the setting it took out, so the finally block can add the same value back
        // for the other tests.
        JsonElement text = shop.siteSettings().remove("KvkkMesaj");
        try {
            open();
            // The server's refusal names the missing key, and that message itself, not a generic
            // one, must reach the toast.
            StandInShop.await(() -> "Ayar bulunamadı: KvkkMesaj".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            shop.siteSettings().add("KvkkMesaj", text);
        }
    }

    @Test
    public void failedTextShowsTheGenericToastAndItsRetryLoadsAgain() {
        Intent intent = Screens.fromMenu(R.string.menu_kvkk);
        // The first load runs inside Screens.offline, so it fails and the generic retry toast is
        // the latest one.
        KvkkActivity activity = Screens.offline(() -> open(intent));
        assertEquals(activity.getString(R.string.something_went_wrong_try_again), ShadowToast.getTextOfLatestToast());
        // The message view model is scoped to the fragment in kvkk_container, not to the activity,
        // so it is fetched through that fragment.
        KvkkMessageViewModel viewModel = ViewModelProviders.of(activity.getSupportFragmentManager()
                .findFragmentById(R.id.kvkk_container)).get(KvkkMessageViewModel.class);
        assertEquals("getMessage", viewModel.getError().getValue().getFunName());

        // Retrying with the recorded error, now outside offline, must load the text into the same
        // activity.
        Screens.retry(viewModel.getError().getValue());
        StandInShop.await(() -> body(activity).startsWith(TITLE));
    }

    @Test
    public void consentStoresTheApprovalAndTheButtonGoes() {
        Screens.signIn("ayse@velvania.example", "Sifre123");
        // Both the flag and the time are cleared so the screen treats this customer as not yet
        // approved and shows the button.
        AppPreferences.INSTANCE.setIsKvkkApproved(false);
        AppPreferences.INSTANCE.setKvkkCustomerLastApproval(0);
        View confirm = open().findViewById(R.id.kvkk_confirm);
        assertEquals(View.VISIBLE, confirm.getVisibility());

        confirm.performClick();
        StandInShop.await(() -> confirm.getVisibility() == View.GONE);
        assertTrue(AppPreferences.INSTANCE.getIsKvkkApproved());
        // Any time above 0 shows that a fresh approval time was stored.
        assertTrue(AppPreferences.INSTANCE.getKvkkCustomerLastApproval() > 0);
        // A newly opened screen reads the stored approval and keeps the button hidden.
        assertEquals(View.GONE, open().findViewById(R.id.kvkk_confirm).getVisibility());
    }

    @Test
    public void approvalOlderThanTheTextsLastChangeIsAskedAgain() {
        MainActivity main = Screens.menu().get();
        Screens.signIn("mehmet@velvania.example", "Parola456");
        // Precondition from the seed data: this customer is approved, but the approval time is
        // older than the text's last change. The button must therefore come back.
        long lastChange = AppPreferences.INSTANCE.getKvkkLastChange();
        assertTrue(AppPreferences.INSTANCE.getIsKvkkApproved()
                && AppPreferences.INSTANCE.getKvkkCustomerLastApproval() < lastChange);
        View confirm = open(Screens.fromMenu(main, R.string.menu_kvkk)).findViewById(R.id.kvkk_confirm);
        assertEquals(View.VISIBLE, confirm.getVisibility());

        confirm.performClick();
        StandInShop.await(() -> confirm.getVisibility() == View.GONE);
        assertTrue(AppPreferences.INSTANCE.getKvkkCustomerLastApproval() > lastChange);
        Screens.signIn("mehmet@velvania.example", "Parola456");    // the server's approval time
        // After signing in again the stored time comes from the server, so this proves the server
        // kept the new approval and not only the device.
        assertTrue(AppPreferences.INSTANCE.getKvkkCustomerLastApproval() > lastChange);
        assertEquals(View.GONE, open().findViewById(R.id.kvkk_confirm).getVisibility());
    }

    @Test
    public void failedConsentKeepsTheButtonAndOffersARetryThatConfirmsAgain() {
        Screens.signIn("ayse@velvania.example", "Sifre123");
        AppPreferences.INSTANCE.setIsKvkkApproved(false);
        KvkkActivity activity = open();
        View confirm = activity.findViewById(R.id.kvkk_confirm);
        Screens.offline(confirm::performClick);
        // Unlike the message model, the confirm view model is scoped to the activity.
        KvkkConfirmViewModel viewModel = ViewModelProviders.of(activity).get(KvkkConfirmViewModel.class);
        assertEquals("confirmKvkk", viewModel.getError().getValue().getFunName());
        // After the failure the button stays shown and enabled so the customer can try again.
        assertTrue(confirm.isShown() && confirm.isEnabled());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button of the latest dialog is the retry. It must send the confirmation
        // again and store the approval.
        StandInShop.await(AppPreferences.INSTANCE::getIsKvkkApproved);
        assertEquals(View.GONE, confirm.getVisibility());
    }
}
