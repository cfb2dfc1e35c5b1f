/*
 * Builds one Retrofit client lazily on the first getInstance() call and shares it. create() turns
 * a service interface such as HttpService into calls that parse JSON with Gson and return RxJava 2
 * Observables.
 */
package com.leibown.base.http;

import com.jiutian.jiutianapp.ciy.R;
import com.leibown.base.utils.Utils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the app, at the base URL set in the string resource base_url.
 */
public class RetrofitManager {
    /**
     * volatile, so that a thread passing the first, unsynchronized null check sees a fully built
     * manager.
     */
    private static volatile RetrofitManager instance;
    private final Retrofit retrofit;

    private RetrofitManager() {
        // Reads the base URL through Utils.getContext(), so Utils.init must have run before the
        // first getInstance() call.
        retrofit = new Retrofit.Builder()
                .baseUrl(Utils.getContext().getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
