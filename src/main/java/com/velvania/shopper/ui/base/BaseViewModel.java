/*
 * Gives subclasses two LiveData channels the screen observes, one for loading and one for request
 * errors, and collects Rx subscriptions so they all end together.
 */
package com.velvania.shopper.ui.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velvania.shopper.network.errors.RequestErrorModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Loading and error state for the screen, and the subscriptions that end with the view model.
 */
public abstract class BaseViewModel extends ViewModel {

    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<RequestErrorModel> error = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Exposed as mutable, so subclasses set it directly; it holds no value until first set.
     */
    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public final MutableLiveData<RequestErrorModel> getError() {
        return error;
    }

    /**
     * Disposed when the view model is cleared.
     */
    public final void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        // clear disposes every subscription but keeps the container usable, unlike dispose.
        disposables.clear();
        super.onCleared();
    }
}
