/*
 * Bridges a Retrofit call into LiveData, so observers of the given MutableLiveData get either the
 * parsed body or null, and null is their only sign of failure. Each error is logged under tag,
 * with name as a prefix.
 */
package com.velvania.shopper.network.callbacks;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Posts the body of a successful response, and null for an HTTP error or a failed call.
 */
public final class PostingCallback<T> implements Callback<T> {
    private final MutableLiveData<T> result;
    private final String tag;
    private final String name;

    public PostingCallback(MutableLiveData<T> result, String tag, String name) {
        this.result = result;
        this.tag = tag;
        this.name = name;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            // postValue works from any thread, so the callback thread does not matter; body itself
            // may be null for an empty successful reply.
            result.postValue(response.body());
        } else {
            Logger.INSTANCE.c(tag, name + " response error : " + response.code() + " " + response.message());
            result.postValue(null);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Logger.INSTANCE.c(tag, name + " failure : " + t.getMessage());
        result.postValue(null);
    }
}
