/*
 * Tests the customer information screen in its update form opened from the account menu and its
 * register form opened with "Register", against the shop that StandInShop.start brings up. The
 * fields are built into one LinearLayout as a title view followed by its input, which input relies
 * on to find an EditText or Spinner by its title. register fills and sends the form and waits for
 * the server's toast; newCustomerSignedIn builds on it to give each test its own signed-in
 * customer. The tests cover filled fields, country, city and town choices, saving, a required
 * field, deleting with a retry, a refused registration and field type rules.
 */
package com.velvania.shopper.customer.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.Screens;
import com.velvania.shopper.StandInShop;
import com.velvania.shopper.model.data.CustomerFieldModel;
import com.velvania.shopper.model.enum_.CustomerFieldType;
import com.velvania.tantitoni.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomerInformationActivityTest {

    @BeforeClass
    public static void startShop() {
        StandInShop.start();
    }

    /** Opens the screen from the account menu's "my information" entry, its form shown. */
    private static CustomerInformationActivity openFromMenu() {
        // Screens.fromMenu gives the intent that the "my information" menu entry would start;
        // shown builds the screen from it.
        return shown(Screens.fromMenu(R.string.menu_my_information));
    }

    private static CustomerInformationActivity openRegister() {
        return shown(new Intent(RuntimeEnvironment.getApplication(), CustomerInformationActivity.class)
                .putExtra(CustomerInformationActivity.EXTRA_SCREEN_TYPE, "Register"));
    }

    private static CustomerInformationActivity shown(Intent intent) {
        CustomerInformationActivity activity = Robolectric.buildActivity(CustomerInformationActivity.class, intent).setup().get();
        LinearLayout fields = activity.findViewById(R.id.customer_fields);
        // The fields are added only once the field list arrives, so the screen is returned when
        // the layout has at least one child.
        StandInShop.await(() -> fields.getChildCount() > 0);
        return activity;
    }

    /** The input below the title. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T input(CustomerInformationActivity activity, String title) {
        LinearLayout fields = activity.findViewById(R.id.customer_fields);
        // Each title is a TextView that is not an EditText, since EditText extends TextView; the
        // input is taken from the very next child, so every title must come right before its
        // field.
        for (int i = 0; i < fields.getChildCount(); i++) {
            View child = fields.getChildAt(i);
            if (!(child instanceof EditText) && child instanceof TextView && ((TextView) child).getText().toString().equals(title)) {
                return (T) fields.getChildAt(i + 1);
            }
        }
        // An unknown title fails the test at once instead of returning null.
        throw new AssertionError("no field " + title);
    }

    private static String text(CustomerInformationActivity activity, String title) {
        return ((EditText) input(activity, title)).getText().toString();
    }

    private static void choose(CustomerInformationActivity activity, String title, String name) {
        Spinner spinner = input(activity, title);
        // The selection is tried again on every poll, because a spinner's items can arrive later,
        // for example towns after a city is chosen, and the wait ends when the named item is the
        // one selected.
        StandInShop.await(() -> {
            for (int i = 0; i < spinner.getCount(); i++) {
                if (spinner.getItemAtPosition(i).equals(name)) {
                    spinner.setSelection(i);
                }
            }
            return name.equals(spinner.getSelectedItem());
        });
    }

    /** Fills and sends the register form; the screen after the server's answer. */
    private static CustomerInformationActivity register(String email, String mobile) {
        CustomerInformationActivity activity = openRegister();
        ((EditText) input(activity, "Ad")).setText("Zeynep");
        ((EditText) input(activity, "Soyad")).setText("Ak");
        ((EditText) input(activity, "E-posta")).setText(email);
        ((EditText) input(activity, "Cep Telefonu")).setText(mobile);
        ((EditText) input(activity, "Şifre")).setText("Gizli789");
        ((EditText) input(activity, "Şifre Tekrar")).setText("Gizli789");
        // The city must be chosen before the town, since the town list depends on the chosen city.
        choose(activity, "İl", "İstanbul");
        choose(activity, "İlçe", "Beşiktaş");
        // Earlier toasts are cleared so any toast counted afterwards is the server's answer to
        // this save.
        ShadowToast.reset();
        activity.findViewById(R.id.customer_save).performClick();
        StandInShop.await(() -> ShadowToast.shownToastCount() > 0);
        return activity;
    }

    /** A new customer, signed in; the email. */
    private static String newCustomerSignedIn() {
        // nanoTime makes the email unique, so tests can register again without clashing with
        // existing customers.
        String email = "c" + System.nanoTime() + "@velvania.example";
        // The mobile takes a number from nanoTime; for example 1234567 becomes 11234567, giving
        // "9053311234567". A successful register closes the screen, which isFinishing shows.
        assertTrue(register(email, "90533" + (System.nanoTime() % 10_000_000 + 10_000_000)).isFinishing());
        assertEquals("onLoginSuccess", Screens.signIn(email, "Gizli789"));
        return email;
    }

    @Test
    public void updateFormShowsTheFieldsFilledWithTheCustomer() {
        assertEquals("onLoginSuccess", Screens.signIn("mehmet@velvania.example", "Parola456"));
        CustomerInformationActivity activity = openFromMenu();
        LinearLayout fields = activity.findViewById(R.id.customer_fields);
        // The update form for this customer builds twenty children, titles and inputs together.
        assertEquals(20, fields.getChildCount());
        assertTrue(input(activity, "Adres") instanceof EditText);
        // The customer's data fills the fields after they appear, so the first name is waited for
        // before the others are read.
        StandInShop.await(() -> text(activity, "Ad").equals("Mehmet"));
        assertEquals("Demir", text(activity, "Soyad"));
        assertEquals("905334445566", text(activity, "Cep Telefonu"));
    }

    @Test
    public void addressChoicesFollowTheChosenCountryAndCity() {
        CustomerInformationActivity activity = openRegister();
        Spinner cities = input(activity, "İl");
        Spinner towns = input(activity, "İlçe");
        choose(activity, "Ülke", "Almanya");
        // Choosing Almanya fills the towns from its one city and selects Mitte; the waits follow
        // each choice because the lists load one after the other.
        StandInShop.await(() -> "Mitte".equals(towns.getSelectedItem()));
        assertEquals(1, cities.getCount());
        choose(activity, "Ülke", "Azerbaycan");
        // Azerbaycan has no cities, so both lists end empty instead of keeping Germany's entries.
        StandInShop.await(() -> cities.getCount() == 0 && towns.getCount() == 0);
        choose(activity, "Ülke", "Türkiye");
        choose(activity, "İl", "İzmir");
        // Back in Türkiye, choosing İzmir gives two towns with Karşıyaka first.
        StandInShop.await(() -> towns.getCount() == 2 && "Karşıyaka".equals(towns.getItemAtPosition(0)));
    }

    @Test
    public void registeredCustomerSignsInAndUpdatesTheInformation() {
        String email = "c" + System.nanoTime() + "@velvania.example";
        assertTrue(register(email, "90544" + (System.nanoTime() % 10_000_000 + 10_000_000)).isFinishing());
        assertEquals("Üyeliğiniz oluşturuldu", ShadowToast.getTextOfLatestToast());
        assertEquals("onLoginSuccess", Screens.signIn(email, "Gizli789"));

        CustomerInformationActivity activity = openFromMenu();
        Spinner towns = input(activity, "İlçe");
        // The town chosen at register, Beşiktaş, must come back selected before the form is
        // changed and saved.
        StandInShop.await(() -> "Beşiktaş".equals(towns.getSelectedItem()));
        assertEquals("Zeynep", text(activity, "Ad"));
        ((EditText) input(activity, "Soyad")).setText("Kaya");
        activity.findViewById(R.id.customer_save).performClick();
        StandInShop.await(() -> "Bilgileriniz güncellendi".equals(ShadowToast.getTextOfLatestToast()));

        CustomerInformationActivity again = openFromMenu();
        // A fresh screen shows the saved surname, so the change reached the server and was not
        // only kept on the form.
        StandInShop.await(() -> text(again, "Soyad").equals("Kaya"));
    }

    @Test
    public void fieldWithOptionsIsAChoiceThatSavesTheChosenOne() {
        newCustomerSignedIn();
        CustomerInformationActivity activity = openFromMenu();
        Spinner gender = input(activity, "Cinsiyet");
        // A field with options is shown as a Spinner, here with two choices.
        assertEquals(2, gender.getCount());
        // The choice is made only after the data has filled the form, so the customer's stored
        // value does not overwrite it.
        StandInShop.await(() -> text(activity, "Ad").equals("Zeynep"));
        choose(activity, "Cinsiyet", "Erkek");
        activity.findViewById(R.id.customer_save).performClick();
        StandInShop.await(() -> "Bilgileriniz güncellendi".equals(ShadowToast.getTextOfLatestToast()));

        Spinner again = input(openFromMenu(), "Cinsiyet");
        StandInShop.await(() -> "Erkek".equals(again.getSelectedItem()));
    }

    @Test
    public void emptiedRequiredFieldIsRefused() {
        assertEquals("onLoginSuccess", Screens.signIn("mehmet@velvania.example", "Parola456"));
        CustomerInformationActivity activity = openFromMenu();
        StandInShop.await(() -> text(activity, "Ad").equals("Mehmet"));
        ((EditText) input(activity, "Ad")).setText("");
        activity.findViewById(R.id.customer_save).performClick();
        StandInShop.await(() -> "Zorunlu alan eksik: Ad".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deleteAccountIsOfferedBySettingAndDeletes() {
        String email = newCustomerSignedIn();
        // The intent is made before the setting is switched off; the next opening goes through the
        // menu again, which turns it back on, so the GONE check applies to this one screen only.
        Intent intent = Screens.fromMenu(R.string.menu_my_information);
        AppPreferences.INSTANCE.setDeleteAccountButtonActive(false);
        assertEquals(View.GONE, shown(intent).findViewById(R.id.customer_delete).getVisibility());
        CustomerInformationActivity activity = openFromMenu();    // the store settings turn it on
        View progress = activity.findViewById(R.id.customer_progress);

        activity.findViewById(R.id.customer_delete).performClick();
        // The progress view shows as soon as the delete is clicked, before the answer, and is
        // hidden again once the screen finishes.
        assertEquals(View.VISIBLE, progress.getVisibility());
        StandInShop.await(activity::isFinishing);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("Hesabınız silindi", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPreferences.INSTANCE.isLoggedIn());
        // After deletion the customer is signed out and the same email and password no longer sign
        // in.
        assertEquals("onLoginError", Screens.signIn(email, "Gizli789"));
    }

    @Test
    public void failedDeleteOffersARetryThatDeletesAgain() {
        newCustomerSignedIn();
        CustomerInformationActivity activity = openFromMenu();
        // The delete is clicked while offline, so it fails and a dialog offering a retry is shown
        // instead of closing the screen.
        Screens.offline(activity.findViewById(R.id.customer_delete)::performClick);
        StandInShop.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.customer_progress).getVisibility());
        assertFalse(activity.isFinishing());
        // The failed delete keeps the customer signed in and the progress hidden.
        assertTrue(AppPreferences.INSTANCE.isLoggedIn());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInShop.await(activity::isFinishing);
        assertEquals("Hesabınız silindi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedRegistrationShowsTheServersMessage() {
        // An email already registered is refused and the screen stays open with the server's
        // message.
        CustomerInformationActivity activity = register("ayse@velvania.example", "905559990000");
        assertFalse(activity.isFinishing());
        assertEquals("Bu e-posta adresi ile kayıtlı bir müşteri var", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fieldTypeComesFromTheKey() {
        for (CustomerFieldType type : CustomerFieldType.values()) {
            // Every type except CustomField and Empty is found from a key equal to its own name.
            if (type != CustomerFieldType.CustomField && type != CustomerFieldType.Empty) {
                assertEquals(type, typeOf(type.name()));
            }
        }
        // A key of the form Field plus a number, such as Field1 or Field15, means a custom field;
        // a lower-case "email" still gives Email, while an unknown key or null gives Empty.
        assertEquals(CustomerFieldType.CustomField, typeOf("Field1"));
        assertEquals(CustomerFieldType.CustomField, typeOf("Field15"));
        assertEquals(CustomerFieldType.Email, typeOf("email"));
        assertEquals(CustomerFieldType.Empty, typeOf("Nickname"));
        assertEquals(CustomerFieldType.Empty, typeOf(null));
    }

    private static CustomerFieldType typeOf(String key) {
        // The model starts as Empty, so the type returned is only what setFieldType derives from
        // the key.
        CustomerFieldModel field = new CustomerFieldModel("1", "Alan", key, "text", "0", null, "", false, CustomerFieldType.Empty);
        field.setFieldType();
        return field.getFieldType();
    }
}
