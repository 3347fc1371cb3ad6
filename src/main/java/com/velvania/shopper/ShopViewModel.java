/*
 * Holds the state the shop screen observes: a loading flag, error text, title and subtitle, a
 * count, the connection state and a running total. Each is a MutableLiveData that callers both
 * observe and set. The cart items come from CartDao, queried once when the view model is built, so
 * observers follow that one stream for the view model's whole life.
 */
package com.velvania.shopper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velvania.shopper.db.AppDataBase;
import com.velvania.shopper.db.dao.CartDao;
import com.velvania.shopper.db.dao.CartItem;

import java.util.List;

public final class ShopViewModel extends ViewModel {

    private final MutableLiveData<Boolean> loadingState;
    private final MutableLiveData<String> errorMessage;
    private final MutableLiveData<String> title;
    private final MutableLiveData<String> subtitle;
    private final MutableLiveData<Integer> count;
    private final MutableLiveData<Boolean> connected;
    private final MutableLiveData<Double> total;

    private final int requestCode;
    private final CartDao cartDao;

    private final LiveData<List<CartItem>> items;

    public ShopViewModel() {
        loadingState = new MutableLiveData<>();
        errorMessage = new MutableLiveData<>();
        title = new MutableLiveData<>();
        subtitle = new MutableLiveData<>();
        count = new MutableLiveData<>();
        connected = new MutableLiveData<>();
        // Only connected (true) and total (0.0) start with a value. Observers of the other fields
        // receive nothing until a value is set.
        connected.setValue(true);
        total = new MutableLiveData<>();
        total.setValue(0.0);
        requestCode = 88972;
        cartDao = AppDataBase.Companion.getDatabase(VelvaniaApplication.getAppContext()).getCartDao();
        items = cartDao.getAll();
    }

    public final MutableLiveData<Integer> getCount() {
        return count;
    }

    public final MutableLiveData<Boolean> getConnected() {
        return connected;
    }

    public final MutableLiveData<Double> getTotal() {
        return total;
    }

    public final MutableLiveData<String> getSubtitle() {
        return subtitle;
    }

    public final MutableLiveData<String> getTitle() {
        return title;
    }

    public final MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public final MutableLiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public final int getRequestCode() {
        return requestCode;
    }

    public final LiveData<List<CartItem>> getItems() {
        return items;
    }
}
