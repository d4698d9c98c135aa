package org.dordevan.femm.service;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.realm.RealmList;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.dordevan.femm.R;
import org.dordevan.femm.app.FemmApp;
import org.dordevan.femm.model.LocalStorage;
import org.dordevan.femm.model.conversion.RealmMapConverter;
import org.dordevan.femm.model.conversion.RealmStringListConverter;
import org.dordevan.femm.model.generics.RealmMap;
import org.dordevan.femm.model.generics.RealmString;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the client for the back end. Only @Expose fields travel, symptom lists and count maps
 * use the model converters, each request carries the stored access token, and callbacks run on
 * the main thread.
 */
public class APIService {
    /**
     * A system property of this name overrides the api_base_url string resource.
     */
    private static final String API_URL_PROPERTY = "femm.api.url";

    private final APIInterface apiInterface;

    public APIService(final LocalStorage localStorage) {
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(new TypeToken<RealmList<RealmString>>(){}.getType(), new RealmStringListConverter())
                .registerTypeAdapter(RealmMap.class, new RealmMapConverter())
                .create();

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // Logged out, the stored token is empty and no header is sent.
                        Request request = chain.request();
                        String accessToken = localStorage.getAccessToken();
                        if (!"".equals(accessToken)) {
                            request = request.newBuilder().header("Authorization", "Bearer " + accessToken).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();

        String baseUrl = System.getProperty(API_URL_PROPERTY, FemmApp.getApp().getString(R.string.api_base_url));

        apiInterface = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                // As on Android, callers get their results on the main thread.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(APIInterface.class);
    }

    public APIInterface getInterface() {
        return apiInterface;
    }
}
