/*
 * Lets the customer pick a delivery city and town, save or reset that choice, and pick a delivery
 * time slot for the location the server holds. City and town lists come from LocationViewModel
 * through LiveData observers. The slot list and the slot choice go straight to LocationRepository
 * as RxJava calls kept in one CompositeDisposable. AppPreferences is the shared state: the chosen
 * codes and names live there, showChoices redraws the buttons from it, and the save button reads
 * the codes from it at click time. Saving first drops the pending Rx calls, and its answer redraws
 * the slots through getLocationResult.
 */
package com.velvania.shopper.app_modules.location_based_shipping;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.model.MessageItem;
import com.velvania.shopper.model.data.CityModel;
import com.velvania.shopper.model.data.LocationBasedOperationModel;
import com.velvania.shopper.model.data.TownModel;
import com.velvania.shopper.model.response.SetLocationResponse;
import com.velvania.tantitoni.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The delivery location and time screen: the city and town of the stored country, saving or
 * resetting that location, and the delivery time slots of the saved location.
 */
public class LocationActivity extends AppCompatActivity {

    /**
     * Used beside the view model, not through it, for the slot list and for choosing a slot.
     */
    private final LocationRepository repository = new LocationRepository();
    /**
     * Holds the slot fetch and slot choice calls; saveLocation and onDestroy clear it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The adapter is built on this list, so showSlots only clears and refills it and then notifies
     * the adapter; that is why it is final.
     */
    private final List<LocationBasedOperationModel> slots = new ArrayList<>();
    private LocationViewModel viewModel;
    private SelectDeliveryTimeAdapter adapter;
    /**
     * Replaced as a whole by the cities observer. It stays empty until the first answer, and until
     * then the city dialog has no items.
     */
    private List<CityModel> cities = new ArrayList<>();
    /**
     * Replaced by the towns observer. chooseCity empties it so the town dialog cannot offer the
     * previous city's towns while the new ones load.
     */
    private List<TownModel> towns = new ArrayList<>();
    private Button cityButton;
    private Button townButton;
    private TextView message;
    private Button retry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        viewModel = ViewModelProviders.of(this).get(LocationViewModel.class);
        cityButton = findViewById(R.id.location_city);
        townButton = findViewById(R.id.location_town);
        message = findViewById(R.id.location_message);
        retry = findViewById(R.id.location_retry);
        View progress = findViewById(R.id.location_progress);

        RecyclerView slotList = findViewById(R.id.location_slots);
        slotList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectDeliveryTimeAdapter(slots);
        // The position indexes slots, the same list the adapter shows.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> chooseSlot(slots.get(position)));
        slotList.setAdapter(adapter);

        cityButton.setOnClickListener(v -> chooseCity());
        townButton.setOnClickListener(v -> chooseTown());
        // The codes are read at click time, so whatever the dialogs last stored is what gets sent.
        findViewById(R.id.location_save).setOnClickListener(v -> saveLocation(
                AppPreferences.INSTANCE.getSelectedCityCode(), AppPreferences.INSTANCE.getSelectedTownCode()));
        // Reset wipes the stored location and delivery time, redraws both buttons with their
        // prompts, and then sends empty codes in place of a location.
        findViewById(R.id.location_reset).setOnClickListener(v -> {
            AppPreferences.INSTANCE.clearSelectedLocation();
            AppPreferences.INSTANCE.resetDeliveryTime();
            showChoices();
            saveLocation("", "");
        });

        // Each list observer sets loading back to false when its answer arrives.
        viewModel.getLoading().observe(this, loading -> progress.setVisibility(loading ? View.VISIBLE : View.GONE));
        // A null response or a null list becomes an empty list, so chooseCity can always read its
        // size.
        viewModel.getCities().observe(this, response -> {
            viewModel.getLoading().setValue(false);
            cities = response != null && response.getCities() != null ? response.getCities() : new ArrayList<>();
        });
        viewModel.getTowns().observe(this, response -> {
            viewModel.getLoading().setValue(false);
            towns = response != null && response.getTowns() != null ? response.getTowns() : new ArrayList<>();
        });
        // The save answer refills the slots and, when it carries messages, shows them too.
        viewModel.getLocationResult().observe(this, response -> {
            showSlots(response);
            if (response.getMessage() != null) {
                showMessage(response.getMessage());
            }
        });
        // The message text is replaced. The retry button, when pressed, hides itself and runs the
        // function that the error carries.
        viewModel.getError().observe(this, error -> {
            message.setText(R.string.something_went_wrong_try_again);
            retry.setVisibility(View.VISIBLE);
            retry.setOnClickListener(v -> {
                retry.setVisibility(View.GONE);
                error.getFunction().invoke();
            });
        });

        // The buttons first show what AppPreferences kept from earlier visits.
        showChoices();
        viewModel.loadCities(AppPreferences.INSTANCE.getCountryGeoCode());
        // An empty code means no city is stored, so there are no towns to load yet.
        if (!AppPreferences.INSTANCE.getSelectedCityCode().isEmpty()) {
            viewModel.loadTowns(AppPreferences.INSTANCE.getSelectedCityCode());
        }
        // Loads the slots of whatever location the server already has.
        fetchSlots();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending slot calls so that their callbacks cannot reach this screen's views
        // after it is gone.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * An empty stored name shows the prompt instead, as after a reset or right after a new city
     * clears the town.
     */
    private void showChoices() {
        String city = AppPreferences.INSTANCE.getSelectedCityName();
        String town = AppPreferences.INSTANCE.getSelectedTownName();
        cityButton.setText(city.isEmpty() ? getString(R.string.location_choose_city) : city);
        townButton.setText(town.isEmpty() ? getString(R.string.location_choose_town) : town);
    }

    /**
     * names[i] comes from cities.get(i), so the dialog's index "which" picks the same city.
     */
    private void chooseCity() {
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getName();
        }
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> {
            CityModel city = cities.get(which);
            AppPreferences.INSTANCE.setSelectedCityCode(city.getCode());
            AppPreferences.INSTANCE.setSelectedCityName(city.getName());
            // A town belongs to one city, so choosing a city clears the stored town code and name.
            AppPreferences.INSTANCE.setSelectedTownCode("");
            AppPreferences.INSTANCE.setSelectedTownName("");
            viewModel.setSelectedCityCode(city.getCode());
            towns = new ArrayList<>();
            showChoices();
            // The towns observer fills towns when this answer arrives.
            viewModel.loadTowns(city.getCode());
        }).show();
    }

    private void chooseTown() {
        String[] names = new String[towns.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = towns.get(i).getName();
        }
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> {
            // "which" indexes towns in the same order the names were built.
            AppPreferences.INSTANCE.setSelectedTownCode(towns.get(which).getCode());
            AppPreferences.INSTANCE.setSelectedTownName(towns.get(which).getName());
            showChoices();
        }).show();
    }

    /** Sends the codes with the stored country; the slot calls still on their way are stale then. */
    private void saveLocation(String cityCode, String townCode) {
        disposables.clear();
        LocationViewModel.setLocation(viewModel, null, cityCode, townCode, 1, null);
    }

    /** The slots of the location saved on the server; none when it has no location. */
    private void fetchSlots() {
        // The call runs on the io scheduler and answers on the main thread, where the adapter may
        // be touched. An error passes a fresh response to showSlots, which clears the list rather
        // than leaving old slots up.
        disposables.add(repository.fetchLocations().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSlots, error -> showSlots(new SetLocationResponse())));
    }

    private void showSlots(SetLocationResponse response) {
        // The list is always cleared first, so an unsuccessful or dataless answer leaves no slots
        // from before.
        slots.clear();
        if (response.getSuccess() && response.getData() != null) {
            slots.addAll(response.getData());
        }
        adapter.notifyDataSetChanged();
    }

    private void chooseSlot(LocationBasedOperationModel slot) {
        // Today's date in yyyy-MM-dd. Locale.US keeps the digits ASCII whatever the device's
        // language is.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        disposables.add(repository.setDeliveryDate(slot.getId(), date).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    // The preferences are written only when the server accepts the slot. For start
                    // "09:00" and end "12:00" the description becomes "09:00 - 12:00".
                    if (response.getSuccess()) {
                        AppPreferences.INSTANCE.setDeliveryTimeOperationId(slot.getId());
                        AppPreferences.INSTANCE.setDeliveryTimeDate(date);
                        AppPreferences.INSTANCE.setDeliveryTimeDesc(slot.getTimeStart() + " - " + slot.getTimeEnd());
                    }
                    showMessage(response.getMessage());
                    // The slots are refetched whether or not the choice succeeded.
                    fetchSlots();
                }, error -> message.setText(R.string.something_went_wrong_try_again)));
    }

    private void showMessage(List<MessageItem> messages) {
        StringBuilder text = new StringBuilder();
        // Each item's text pieces are joined with spaces, and items follow each other with nothing
        // between them: ["a","b"] then ["c"] gives "a bc". A null list leaves the message empty.
        for (MessageItem item : messages != null ? messages : new ArrayList<MessageItem>()) {
            if (item.getText() != null) {
                text.append(String.join(" ", item.getText()));
            }
        }
        message.setText(text);
    }
}
