package com.velvania.shopper.kvkk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonElement;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.Screens;
import com.velvania.shopper.StandInShop;
import com.velvania.shopper.VelvaniaApplication;
import com.velvania.standin.ShopServer;
import com.velvania.tantitoni.R;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KvkkActivityTest {

    private static ShopServer shop;

    @BeforeClass
    public static void startShop() {
        shop = StandInShop.start();
    }

    private static KvkkActivity open(Intent fromMenu) {
        return Robolectric.buildActivity(KvkkActivity.class, fromMenu).setup().get();
    }

    private static KvkkMessageViewModel messageViewModel(KvkkActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.kvkk_container);
        return ViewModelProviders.of(fragment).get(KvkkMessageViewModel.class);
    }

    @Test
    public void textShowsTheSettingAndBackGoesBack() throws Exception {
        Intent intent = Screens.fromMenu(R.string.menu_kvkk);
        KvkkActivity activity;
        synchronized (shop) {    // the server answers one request at a time: this one waits
            activity = open(intent);
            assertEquals(View.GONE, activity.findViewById(R.id.body).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
        }
        TextView body = activity.findViewById(R.id.body);
        StandInShop.await(() -> body.getVisibility() == View.VISIBLE);
        assertTrue(body.getText().toString().startsWith("Kişisel Verilerin Korunması"));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertTrue(logged("kvkk_mesaj"));

        activity.findViewById(R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedTextShowsTheServersMessage() {
        JsonElement text = shop.siteSettings().remove("KvkkMesaj");
        try {
            open(Screens.fromMenu(R.string.menu_kvkk));
            StandInShop.await(() -> "Ayar bulunamadı: KvkkMesaj".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            shop.siteSettings().add("KvkkMesaj", text);
        }
    }

    @Test
    public void failedTextShowsTheGenericToastAndItsRetryLoadsAgain() throws Exception {
        Intent intent = Screens.fromMenu(R.string.menu_kvkk);
        KvkkActivity[] activity = new KvkkActivity[1];
        Screens.offline(() -> activity[0] = open(intent));
        assertEquals(activity[0].getString(R.string.something_went_wrong_try_again), ShadowToast.getTextOfLatestToast());
        KvkkMessageViewModel viewModel = messageViewModel(activity[0]);
        assertEquals("getMessage", viewModel.getError().getValue().getFunName());

        Screens.retry(viewModel.getError().getValue());
        TextView body = activity[0].findViewById(R.id.body);
        StandInShop.await(() -> body.getText().toString().startsWith("Kişisel Verilerin Korunması"));
    }

    @Test
    public void consentStoresTheApprovalAndTheButtonGoes() {
        Screens.signIn("ayse@velvania.example", "Sifre123");
        AppPreferences.INSTANCE.setIsKvkkApproved(false);
        AppPreferences.INSTANCE.setKvkkCustomerLastApproval(0);
        KvkkActivity activity = open(Screens.fromMenu(R.string.menu_kvkk));
        Button confirm = activity.findViewById(R.id.kvkk_confirm);
        assertEquals(View.VISIBLE, confirm.getVisibility());

        confirm.performClick();
        StandInShop.await(() -> confirm.getVisibility() == View.GONE);
        assertTrue(AppPreferences.INSTANCE.getIsKvkkApproved());
        assertTrue(AppPreferences.INSTANCE.getKvkkCustomerLastApproval() > 0);
        KvkkActivity again = open(Screens.fromMenu(R.string.menu_kvkk));
        assertEquals(View.GONE, again.findViewById(R.id.kvkk_confirm).getVisibility());
    }

    @Test
    public void failedConsentKeepsTheButtonAndItsRetryConfirmsAgain() throws Exception {
        Screens.signIn("ayse@velvania.example", "Sifre123");
        AppPreferences.INSTANCE.setIsKvkkApproved(false);
        KvkkActivity activity = open(Screens.fromMenu(R.string.menu_kvkk));
        Button confirm = activity.findViewById(R.id.kvkk_confirm);
        Screens.offline(confirm::performClick);
        KvkkConfirmViewModel viewModel = ViewModelProviders.of(activity).get(KvkkConfirmViewModel.class);
        assertEquals("confirmKvkk", viewModel.getError().getValue().getFunName());
        assertEquals(activity.getString(R.string.something_went_wrong_try_again), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertTrue(confirm.isEnabled());

        Screens.retry(viewModel.getError().getValue());
        StandInShop.await(AppPreferences.INSTANCE::getIsKvkkApproved);
        assertEquals(View.GONE, confirm.getVisibility());
    }

    private static boolean logged(String name) throws Exception {
        Field events = FirebaseAnalytics.class.getDeclaredField("events");
        events.setAccessible(true);
        for (Object event : (List<?>) events.get(VelvaniaApplication.getAnalytics())) {
            Field eventName = event.getClass().getDeclaredField("name");
            eventName.setAccessible(true);
            if (name.equals(eventName.get(event))) {
                return true;
            }
        }
        return false;
    }
}
