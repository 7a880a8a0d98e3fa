/*
 * Gives the app one Retrofit client for the content server. Its base url comes from a string
 * resource read through App's context, and Gson turns each JSON answer into the model classes. Api
 * lists the three JSON files that can be fetched, each wrapped in ResultData. Callers subclass
 * Callback, which turns Retrofit's two outcomes into four: success, server error, client error and
 * network error.
 */
package com.bralerix.plugin.kika.request;

import android.util.Log;

import com.bralerix.plugin.App;
import com.bralerix.plugin.kika.model.app.EmojiList;
import com.bralerix.plugin.kika.model.app.LayoutList;
import com.bralerix.plugin.kika.model.app.ResultData;
import com.bralerix.plugin.kika.model.app.SoundList;
import com.ikeyboard.theme.legobatman1.R;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * Requests to the content server, whose address is the content_server string.
 */
public class RequestManager {
    private static final String TAG = RequestManager.class.getSimpleName();
    private static RequestManager sInstance;
    private final Api mApi;

    private RequestManager(String baseUrl) {
        mApi = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
    }

    public static synchronized RequestManager getInstance() {
        if (sInstance == null) {
            // App.onCreate must already have run, because the context comes from App; Retrofit
            // also requires the base url to end in a slash.
            sInstance = new RequestManager(App.getContext().getString(R.string.content_server));
        }
        return sInstance;
    }

    public Api api() {
        return mApi;
    }

    public interface Api {
        @GET("home.json")
        Call<ResultData<LayoutList>> fetchHomePage();

        @GET("emojis.json")
        Call<ResultData<EmojiList>> fetchEmojis();

        @GET("sounds.json")
        Call<ResultData<SoundList>> fetchSounds();
    }

    /**
     * A 4xx answer's status code.
     */
    public static class Error {
        public final int code;

        public Error(int code) {
            this.code = code;
        }
    }

    /**
     * Sorts a call's outcome: a 2xx answer is a success, a 5xx one a server error, any other a
     * client error, each with the text the server sent; no answer at all is a network error.
     */
    public abstract static class Callback<T> implements retrofit2.Callback<T> {
        public abstract void success(Response<T> response, T data);

        /**
         * This method is not abstract, so subclasses that ignore non-5xx failures only get a
         * warning in the log.
         */
        public void clientError(Response<T> response, Error error, String result) {
            Log.w(TAG, "client error " + error.code + ": " + result);
        }

        public abstract void serverError(Response<T> response, String result);

        public abstract void networkError(IOException e);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (response.isSuccessful()) {
                success(response, response.body());
                return;
            }
            String result;
            try {
                // If the error body cannot be read, the HTTP reason phrase is used as the text
                // instead.
                result = response.errorBody().string();
            } catch (IOException e) {
                result = response.message();
            }
            // For example, 503 goes to serverError, while 404, like any other non-2xx code below
            // 500, goes to clientError.
            if (response.code() >= 500) {
                serverError(response, result);
            } else {
                clientError(response, new Error(response.code()), result);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // Failures that are not IOExceptions, such as a Gson parse error, are wrapped so that
            // networkError always sees one type.
            networkError(t instanceof IOException ? (IOException) t : new IOException(t));
        }
    }
}
