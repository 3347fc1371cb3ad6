/*
 * Builds the account menu in code as a RecyclerView whose rows showMenu rebuilds from scratch,
 * next to a list of actions that a tap runs by position. showMenu runs on every resume, on each
 * change of the cart items, on each CartCountEvent, after a country is chosen and after a
 * successful logout. Tapping the country row asks the view model for countries, and its answer
 * comes back through an observer that opens the choice dialog. Device registration with Firebase
 * waits until StoreSettings.load has finished.
 */
package com.velvania.shopper;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvania.shopper.app_modules.hopi.HopiActivity;
import com.velvania.shopper.app_modules.location_based_shipping.LocationActivity;
import com.velvania.shopper.app_modules.login_logout.LoginActivity;
import com.velvania.shopper.app_modules.login_logout.LogoutRepository;
import com.velvania.shopper.app_modules.login_logout.LogoutView;
import com.velvania.shopper.app_modules.product_search.SearchActivity;
import com.velvania.shopper.app_modules.profile.ProfileAdapter;
import com.velvania.shopper.app_modules.profile.ProfileViewModel;
import com.velvania.shopper.customer.info.CustomerInformationActivity;
import com.velvania.shopper.event.CartCountEvent;
import com.velvania.shopper.event.EventBus;
import com.velvania.shopper.firebase.FirebaseDatabaseRepository;
import com.velvania.shopper.kvkk.KvkkActivity;
import com.velvania.shopper.model.ProfileItem;
import com.velvania.shopper.model.data.CountryModel;
import com.velvania.shopper.productlist.ProductListActivity;
import com.velvania.tantitoni.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher screen: the account menu. Each entry opens a screen, signs out, or chooses the
 * country; the cart entry shows how many lines the cart holds, until sign-in or add to cart
 * publishes the server's count (a CartCountEvent), which it follows from then on.
 */
public class MainActivity extends AppCompatActivity implements LogoutView {

    private ProfileViewModel profileViewModel;
    private ProfileAdapter adapter;
    /**
     * Paired by index with the menu rows: a tap at position i runs actions.get(i), so add appends
     * a row and its action together.
     */
    private final List<Runnable> actions = new ArrayList<>();
    /**
     * Size of ShopViewModel's item list, 0 while that list is null.
     */
    private int cartLines;
    /** The count of the last CartCountEvent; null until the first. */
    private Long cartCount;
    /**
     * Disposed in onDestroy so events stop reaching this screen once it is gone.
     */
    private Disposable cartCountEvents;
    /** The mobile token of the customer being signed out, whose favorites listener goes. */
    private String signedOutToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);
        ShopViewModel shopViewModel = ViewModelProviders.of(this).get(ShopViewModel.class);

        RecyclerView menu = new RecyclerView(this);
        // A view needs an id for Android to save and restore its state, such as the list's scroll
        // position, across recreation.
        menu.setId(R.id.menu);
        menu.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProfileAdapter(profileViewModel.getProfileItems());
        adapter.setOnItemClickListener((quickAdapter, view, position) -> actions.get(position).run());
        menu.setAdapter(adapter);
        setContentView(menu);

        shopViewModel.getItems().observe(this, items -> {
            cartLines = items != null ? items.size() : 0;
            showMenu();
        });
        profileViewModel.getCountries().observe(this, this::chooseCountry);
        cartCountEvents = EventBus.INSTANCE.getEvents().ofType(CartCountEvent.class).subscribe(event -> {
            cartCount = (long) event.getData().getCount();
            showMenu();
        });

        // the store settings say whether the device is registered
        StoreSettings.load(() -> FirebaseDatabaseRepository.INSTANCE.registerDevice(
                NotificationManagerCompat.from(this).areNotificationsEnabled(), AppConfig.INSTANCE.getDeviceId(this)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // showMenu rereads the sign-in state and country name from AppPreferences, so coming back
        // from login or another screen shows their current values.
        showMenu();
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so no later event rebuilds this screen's menu.
        cartCountEvents.dispose();
        super.onDestroy();
    }

    /**
     * Clears rows and actions, then adds them in a fixed order: logout and my information when
     * signed in, otherwise login, then cart, last viewed, search, location, menu_hopi, menu_kvkk
     * and country, so 9 rows when signed in and 8 when not.
     */
    private void showMenu() {
        List<ProfileItem> items = profileViewModel.getProfileItems();
        items.clear();
        actions.clear();
        if (AppPreferences.INSTANCE.isLoggedIn()) {
            add(R.string.menu_logout, null, R.drawable.ic_menu_logout, this::logout);
            add(R.string.menu_my_information, null, R.drawable.ic_menu_info, () -> open(CustomerInformationActivity.class));
        } else {
            add(R.string.menu_login, null, R.drawable.ic_menu_login, () -> open(LoginActivity.class));
        }
        // Once any CartCountEvent has come, its count wins: 2 cart lines and an event count of 5
        // show "5"; with no event yet, "2".
        add(R.string.menu_cart, String.valueOf(cartCount != null ? cartCount : cartLines), R.drawable.ic_menu_cart, () -> { });
        add(R.string.menu_last_viewed, null, R.drawable.ic_menu_history, () -> open(ProductListActivity.class));
        add(R.string.menu_search, null, R.drawable.ic_menu_search, () -> open(SearchActivity.class));
        add(R.string.menu_location, null, R.drawable.ic_menu_location, () -> open(LocationActivity.class));
        add(R.string.menu_hopi, null, R.drawable.ic_menu_hopi, () -> open(HopiActivity.class));
        add(R.string.menu_kvkk, null, R.drawable.ic_menu_kvkk, () -> open(KvkkActivity.class));
        // A tap only asks for the list; chooseCountry opens when the countries LiveData answers.
        add(R.string.menu_country, AppPreferences.INSTANCE.getCountryName(), R.drawable.ic_menu_country,
                () -> profileViewModel.loadCountries());
        adapter.notifyDataSetChanged();
    }

    private void add(int title, String description, int icon, Runnable action) {
        profileViewModel.getProfileItems().add(new ProfileItem(getString(title), description, icon, false));
        actions.add(action);
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    private void chooseCountry(List<CountryModel> countries) {
        String[] names = new String[countries.size()];
        // names keeps the order of countries, so the dialog's which indexes both.
        for (int i = 0; i < names.length; i++) {
            names[i] = countries.get(i).getName();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.menu_country)
                .setItems(names, (dialog, which) -> {
                    AppPreferences.INSTANCE.setCountryName(names[which]);
                    AppPreferences.INSTANCE.setCountryGeoCode(countries.get(which).getCode());
                    showMenu();
                })
                .show();
    }

    private void logout() {
        // Read before the request so onLogoutSuccess removes the listener of the customer signed
        // in when logout was asked, whatever AppPreferences holds when the answer comes.
        signedOutToken = AppPreferences.INSTANCE.getMobileToken();
        new LogoutRepository(this).logout();
    }

    @Override
    public void onLogoutSuccess(String msg) {
        FirebaseDatabaseRepository.INSTANCE.removeFavoritesListener(signedOutToken);
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        showMenu();
    }

    @Override
    public void onLogoutError(String msg) {
        // A failed logout leaves the menu and the favorites listener as they were.
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
