/*
 * Runs the screen from the view model's LiveData, with fetchFieldSettings at the start of the
 * chain. Its answer builds the form. An update then fetches and fills in the customer before
 * asking for countries; a register asks for countries at once. Choosing a country asks for its
 * cities and choosing a city asks for its towns, each through an Asked that keeps one request in
 * flight and drops stale answers. inputs runs parallel to viewModel.getCustomerFields(), and fill
 * and save walk both by index.
 */
package com.velvania.shopper.customer.info;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.model.MessageItem;
import com.velvania.shopper.model.data.CityModel;
import com.velvania.shopper.model.data.CountryModel;
import com.velvania.shopper.model.data.CustomerFieldModel;
import com.velvania.shopper.model.data.CustomerModel;
import com.velvania.shopper.model.data.TownModel;
import com.velvania.shopper.model.enum_.CustomerInformationScreenType;
import com.velvania.shopper.model.response.AddCustomerResponseItem;
import com.velvania.shopper.ui.base.RetryDialog;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.tantitoni.R;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The customer information screen: update the signed-in customer or register a new one. The form
 * has one input per field the server gives for the screen type; country, city and town are
 * chosen from the region lists.
 */
public class CustomerInformationActivity extends AppCompatActivity {

    /**
     * The name of the CustomerInformationScreenType to show, e.g. "Register"; Update when left out.
     */
    public static final String EXTRA_SCREEN_TYPE = "customer_information_screen_type";

    private CustomerInformationViewModel viewModel;
    private LinearLayout fieldsView;
    /** The input of each field, in the order of viewModel.getCustomerFields(). */
    private final List<View> inputs = new ArrayList<>();
    private Spinner countrySpinner;
    private Spinner citySpinner;
    private Spinner townSpinner;
    /**
     * The lambdas read viewModel only when they run, so these fields can be built before onCreate
     * assigns it.
     */
    private final Asked cities = new Asked(code -> viewModel.fetchCities(code));
    private final Asked towns = new Asked(code -> viewModel.fetchTowns(code));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_information);
        viewModel = ViewModelProviders.of(this).get(CustomerInformationViewModel.class);
        String type = getIntent().getStringExtra(EXTRA_SCREEN_TYPE);
        if (type != null) {
            // Enum valueOf throws for a name that is not a CustomerInformationScreenType constant;
            // with no extra, the view model's own type is kept.
            viewModel.setScreenType(CustomerInformationScreenType.valueOf(type));
        }
        // Computed once, after the extra is applied, and captured by the observers below.
        boolean update = viewModel.getScreenType() == CustomerInformationScreenType.Update;
        fieldsView = findViewById(R.id.customer_fields);
        View progress = findViewById(R.id.customer_progress);
        View delete = findViewById(R.id.customer_delete);
        delete.setVisibility(update && AppPreferences.INSTANCE.isDeleteAccountButtonActive() ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> viewModel.deleteCustomer());
        findViewById(R.id.customer_save).setOnClickListener(v -> save());

        viewModel.getFieldSettingsResult().observe(this, response -> {
            // A failed settings answer stops the chain here, so neither customer data nor regions
            // are fetched.
            if (response == null || !response.getSuccess() || response.getData() == null) {
                showMessage(response != null ? response.getMessage() : null);
                return;
            }
            showFields(response.getData());
            if (update) {
                viewModel.fetchCustomerInformation();
            } else if (countrySpinner != null) {
                viewModel.fetchCountries();
            }
        });
        viewModel.getCustomerInformationResult().observe(this, response -> {
            if (response == null || !response.getSuccess() || response.getData() == null) {
                showMessage(response != null ? response.getMessage() : null);
                return;
            }
            // Stored before countries are fetched, because the region observers select by the
            // country, city and town codes held in this data.
            viewModel.setCustomerData(response.getData());
            fill(response.getData());
            if (countrySpinner != null) {
                viewModel.fetchCountries();
            }
        });
        // The item with the customer's country code is selected. Once the spinner reports that
        // selection, its listener calls cities.choose with that code, which starts the city
        // request.
        viewModel.getCountriesResponse().getValue().observe(this, response -> showChoices(countrySpinner,
                viewModel.getCountries(), response != null ? response.getCountries() : null,
                CountryModel::getName, CountryModel::getCode, viewModel.getCustomerData().getCountry()));
        viewModel.getCitiesResponse().getValue().observe(this, response -> {
            // An answer for a country no longer chosen stops here; landed has already asked for
            // the chosen one.
            if (!cities.landed()) {
                return;
            }
            showChoices(citySpinner, viewModel.getCities(), response != null ? response.getCities() : null,
                    CityModel::getName, CityModel::getCode, viewModel.getCustomerData().getCityCode());
            if (viewModel.getCities().isEmpty()) {
                // No city to choose, so no towns either
                towns.choose(null);
                showChoices(townSpinner, viewModel.getTowns(), null, TownModel::getName, TownModel::getCode, "");
            }
        });
        viewModel.getTownsResponse().getValue().observe(this, response -> {
            // Town answers pass the same staleness check as city answers.
            if (towns.landed()) {
                showChoices(townSpinner, viewModel.getTowns(), response != null ? response.getTowns() : null,
                        TownModel::getName, TownModel::getCode, viewModel.getCustomerData().getTownCode());
            }
        });

        viewModel.getUpdateResult().observe(this, response ->
                showMessage(response != null ? response.getMessage() : null));
        viewModel.getAddResult().observe(this, response -> {
            showMessage(response != null ? response.getMessage() : null);
            // Only a successful add signs the new customer in and closes the screen; otherwise the
            // form stays open for another try.
            if (response != null && response.getSuccess()) {
                signIn(response.getData());
                finish();
            }
        });
        viewModel.getDeleteResult().observe(this, response -> {
            showMessage(response != null ? response.getMessage() : null);
            if (response != null && response.getSuccess()) {
                // After a successful delete, the stored preferences are reset before the screen
                // closes.
                AppPreferences.INSTANCE.reset();
                finish();
            }
        });
        viewModel.getLoading().observe(this, loading -> progress.setVisibility(loading ? View.VISIBLE : View.GONE));
        // Every error the view model reports opens a retry dialog.
        viewModel.getError().observe(this, error -> RetryDialog.show(this, error));

        viewModel.fetchFieldSettings();
    }

    /** A title and an input for each field; a spinner for country, city and town and for a field with options. */
    private void showFields(List<CustomerFieldModel> fields) {
        for (CustomerFieldModel field : fields) {
            // setFieldType must run before getFieldType is read, both in the switch below and
            // later in save.
            field.setFieldType();
            TextView title = new TextView(this);
            title.setText(field.getTitle());
            fieldsView.addView(title);
            View input;
            switch (field.getFieldType()) {
                case Country:
                    // The position is mapped back into viewModel.getCountries(), which showChoices
                    // keeps in the same order as the names in the spinner.
                    input = countrySpinner = choice(position -> cities.choose(viewModel.getCountries().get(position).getCode()));
                    break;
                case City:
                    input = citySpinner = choice(position -> towns.choose(viewModel.getCities().get(position).getCode()));
                    break;
                case Town:
                    // Choosing a town triggers nothing further.
                    input = townSpinner = choice(position -> { });
                    break;
                default:
                    if (field.getOptions() != null && !field.getOptions().isEmpty()) {
                        input = choice(position -> { });
                        // "" matches no non-empty option, so the first option is selected until
                        // fill selects the customer's value.
                        showOptions((Spinner) input, field, "");
                        break;
                    }
                    EditText text = new EditText(this);
                    if ("password".equals(field.getType())) {
                        text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                    input = text;
            }
            fieldsView.addView(input);
            // inputs gets exactly one entry per field, in field order, so index i in fill and save
            // always meets field i.
            inputs.add(input);
        }
        // The fields are stored in the same order as inputs, after the loop has set every field
        // type.
        viewModel.setCustomerFields(fields);
    }

    private interface OnChoice {
        void chosen(int position);
    }

    private interface Fetch {
        void fetch(String code);
    }

    /**
     * One list's requests, one at a time: a code chosen while an answer is on its way is asked for
     * once that answer lands, and that answer is dropped, so a late answer never replaces the list
     * of the city or country chosen since.
     */
    private static final class Asked {
        private final Fetch fetch;
        /** The code whose answer is on its way, the code chosen, the code whose list is shown. */
        private String asked;
        private String chosen;
        private String shown;

        Asked(Fetch fetch) {
            this.fetch = fetch;
        }

        /** Null for none, which drops the answer on its way. */
        void choose(String code) {
            // For example: choose("A") sends A. Choosing "B" before A's answer lands only records
            // B. When A lands, landed sees A is not B, asks for B and drops A's answer. When B
            // lands, it is shown.
            chosen = code;
            if (code == null) {
                // Clearing shown means the next choice fetches again, even for the code shown
                // before.
                shown = null;
            } else if (asked == null && !code.equals(shown)) {
                asked = code;
                fetch.fetch(code);
            }
        }

        /** Whether the answer that landed is for the code chosen; if not, that code is asked for. */
        boolean landed() {
            // Each landing answer must call this exactly once, since clearing asked is what frees
            // the next request.
            String code = asked;
            asked = null;
            if (Objects.equals(code, chosen)) {
                shown = code;
                return true;
            }
            choose(chosen);
            return false;
        }
    }

    private Spinner choice(OnChoice onChoice) {
        Spinner spinner = new Spinner(this);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onChoice.chosen(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return spinner;
    }

    /**
     * The received items become the choices (and the view model's list); the one with the
     * selected code is chosen, else the first.
     */
    private <T> void showChoices(Spinner spinner, List<T> items, List<T> received, Function1<T, String> name,
            Function1<T, String> code, String selectedCode) {
        // items is the view model's own list, cleared and refilled, so the positions the spinner
        // listeners and chosen read index the same items as the names shown.
        items.clear();
        if (received != null) {
            items.addAll(received);
        }
        List<String> names = new ArrayList<>();
        int selected = 0;
        for (T item : items) {
            // For example, codes "01", "06", "34" with selectedCode "06" select position 1; with
            // no match the first stays selected, and if two items share the code the last one
            // wins.
            if (selectedCode.equals(code.invoke(item))) {
                selected = names.size();
            }
            names.add(name.invoke(item));
        }
        // The view model's list is updated even when the form has no spinner for it.
        if (spinner != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            // setSelection is skipped for an empty list, which has no position 0.
            if (!names.isEmpty()) {
                spinner.setSelection(selected);
            }
        }
    }

    /** The field's options as choices, the one equal to value chosen, else the first. */
    private void showOptions(Spinner spinner, CustomerFieldModel field, String value) {
        // A throwaway list stands in for items because options are plain strings kept only in the
        // spinner; each option serves as both its name and its code.
        showChoices(spinner, new ArrayList<>(), field.getOptions(), option -> option, option -> option, value);
    }

    /** The text inputs and the option choices take the customer's values under their field keys. */
    private void fill(CustomerModel customer) {
        // Gson turns the customer into a JSON object, so each field key is looked up among the
        // property names Gson writes.
        JsonObject values = new Gson().toJsonTree(customer).getAsJsonObject();
        List<CustomerFieldModel> fields = viewModel.getCustomerFields();
        for (int i = 0; i < fields.size(); i++) {
            JsonElement value = values.get(fields.get(i).getKey());
            // A key with no element, or an object or array value, leaves the input untouched.
            if (inputs.get(i) instanceof EditText && value != null && value.isJsonPrimitive()) {
                ((EditText) inputs.get(i)).setText(value.getAsString());
            } else if (fields.get(i).getOptions() != null && inputs.get(i) instanceof Spinner && value != null && value.isJsonPrimitive()) {
                // Only fields with options are refilled here; country, city and town spinners get
                // their selection from the region observers by code instead.
                showOptions((Spinner) inputs.get(i), fields.get(i), value.getAsString());
            }
        }
    }

    /** The values go into a CustomerModel by field type, which is then saved or registered. */
    private void save() {
        CustomerModel customer = new CustomerModel();
        List<CustomerFieldModel> fields = viewModel.getCustomerFields();
        for (int i = 0; i < fields.size(); i++) {
            CustomerFieldModel field = fields.get(i);
            // For option spinners the selected item is the option text, because their adapter
            // holds the options themselves.
            Object option = inputs.get(i) instanceof Spinner ? ((Spinner) inputs.get(i)).getSelectedItem() : null;
            // Text inputs are trimmed; a spinner with nothing selected gives "".
            String value = inputs.get(i) instanceof EditText ? ((EditText) inputs.get(i)).getText().toString().trim()
                    : option != null ? option.toString() : "";
            switch (field.getFieldType()) {
                case Name: customer.setName(value); break;
                case Surname: customer.setSurname(value); break;
                case Email: customer.setEmail(value); break;
                case Gender: customer.setGender(value); break;
                case Birthdate: customer.setBirthdate(value); break;
                case Phone: customer.setPhone(value); break;
                case Mobile: customer.setMobile(value); break;
                case OfficePhone: customer.setOfficePhone(value); break;
                case Address: customer.setAddress(value); break;
                case Postcode: customer.setPostcode(value); break;
                case District: customer.setDistrict(value); break;
                case TaxOffice: customer.setTaxOffice(value); break;
                case TaxNo: customer.setTaxNo(value); break;
                case CompanyName: customer.setCompanyName(value); break;
                case IdentityNo: customer.setIdentityNo(value); break;
                case Password: customer.setPassword(value); break;
                case PasswordAgain: customer.setPasswordAgain(value); break;
                case Country:
                    // Region fields take the view model item at the spinner's position instead of
                    // the shown name, so the code is what gets sent.
                    CountryModel country = chosen(countrySpinner, viewModel.getCountries());
                    if (country != null) {
                        customer.setCountry(country.getCode());
                    }
                    break;
                case City:
                    CityModel city = chosen(citySpinner, viewModel.getCities());
                    if (city != null) {
                        // City and town set both name and code, while country sets only the code.
                        customer.setCity(city.getName());
                        customer.setCityCode(city.getCode());
                    }
                    break;
                case Town:
                    TownModel town = chosen(townSpinner, viewModel.getTowns());
                    if (town != null) {
                        customer.setTown(town.getName());
                        customer.setTownCode(town.getCode());
                    }
                    break;
                default:
                    // Field1..Field15 and keys the model lacks are sent under their own keys
                    customer.getExtraFields().put(field.getKey(), value);
            }
        }
        // Every screen type other than Register is saved as an update.
        if (viewModel.getScreenType() == CustomerInformationScreenType.Register) {
            viewModel.addCustomer(customer);
        } else {
            viewModel.updateCustomer(customer);
        }
    }

    private static <T> T chosen(Spinner spinner, List<T> items) {
        int position = spinner.getSelectedItemPosition();
        // Null when nothing is selected, which gives position -1, or when the position lies past
        // the end of the current list.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** The new customer is signed in with the answer's id and mobile token, as an email sign-in. */
    private static void signIn(List<AddCustomerResponseItem.DataBean> data) {
        // With no data an empty DataBean is used, so the id and token are stored as "" rather than
        // left unset.
        AddCustomerResponseItem.DataBean customer = data != null && !data.isEmpty() ? data.get(0) : new AddCustomerResponseItem.DataBean();
        AppPreferences.INSTANCE.setCustomerId(customer.getCustomerId() != null ? customer.getCustomerId() : "");
        AppPreferences.INSTANCE.setMobileToken(customer.getMobileToken() != null ? customer.getMobileToken() : "");
        AppPreferences.INSTANCE.setIsLoginEmail(true);
    }

    /** The server's message, or the general one when there is none. */
    private void showMessage(List<MessageItem> messages) {
        String text = ExtensionKt.getApiMessage(messages);
        Toast.makeText(this, text != null ? text : getString(R.string.something_went_wrong_try_again), Toast.LENGTH_LONG).show();
    }
}
