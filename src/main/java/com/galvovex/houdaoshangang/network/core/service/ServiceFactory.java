package com.galvovex.houdaoshangang.network.core.service;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

/**
 * Builds the Retrofit services of the news API. Replies come as text (String) or raw bodies;
 * callbacks run on the main thread. When the setting SERVER_PROPERTY (a system property, e.g.
 * -Dnews.server=http://127.0.0.1:8080) is set, every request goes to that server instead of the
 * host written in its URL; the path and query stay.
 */
public class ServiceFactory {
    public static final String SERVER_PROPERTY = "news.server";
    private static Retrofit retrofit;

    /** The configured server, without a trailing slash, or null. */
    public static String serverUrl() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return null;
        }
        return server.trim().replaceAll("/+$", "");
    }

    public static synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> chain.proceed(toServer(chain.request())))
                    .build();
            Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://h5.newsapp.example/")
                    .client(client)
                    .callbackExecutor(main::post)
                    .addConverterFactory(new Converter.Factory() {
                        @Override
                        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit r) {
                            return type == String.class ? (Converter<ResponseBody, String>) ResponseBody::string : null;
                        }
                    })
                    .build();
        }
        return retrofit.create(service);
    }

    static Request toServer(Request request) {
        String server = serverUrl();
        HttpUrl base = server == null ? null : HttpUrl.parse(server);
        if (base == null) {
            return request;
        }
        HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        return request.newBuilder().url(url).build();
    }
}
