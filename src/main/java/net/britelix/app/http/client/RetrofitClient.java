/*
 * Builds one shared Retrofit instance, and lazily one ApiEndpoints implementation from it, both
 * reached through getInstance().getEndpoints(). Construction wires a Gson converter with
 * ResponseDeserializer registered for Response, an OkHttp client with a connect timeout and basic
 * logging, and the RxJava call adapter.
 */
package net.britelix.app.http.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import net.britelix.app.http.Response;
import net.britelix.app.http.ResponseDeserializer;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** 网络请求客户端 */
public class RetrofitClient {
    private static RetrofitClient instance = null;
    private Retrofit retrofit;
    /**
     * Static, but created from the single instance's retrofit, so it is built once per process.
     */
    private static ApiEndpoints endpoints = null;

    private RetrofitClient() {
        Gson gson = (new GsonBuilder()).registerTypeAdapter(
                Response.class,new ResponseDeserializer()
        ).setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // Only connecting is bounded, at 5 seconds, and read and write timeouts keep OkHttp's
        // defaults.
        httpClientBuilder.connectTimeout(5, TimeUnit.SECONDS);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BASIC logs request and response lines but not headers or bodies, so the token header is
        // not printed.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpClientBuilder.addInterceptor(interceptor);
        Retrofit.Builder builder = (new Retrofit.Builder())
                .client(httpClientBuilder.build()).baseUrl(System.getProperty("app.api.base", "https://appapi.example/api/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        this.retrofit = builder.build();
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public ApiEndpoints getEndpoints() {
        if (endpoints == null) {
            synchronized (RetrofitClient.class) {
                if (endpoints == null) {
                    endpoints = this.retrofit.create(ApiEndpoints.class);
                }
            }
        }
        return endpoints;
    }
}
