package core.common.base.net;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit services of the app (the camera's CGI and XML replies, the account web API) on one
 * OkHttp client. A reply becomes a String as it is, a bean with a static parse(String) (the camera's XML
 * beans) through that method, anything else through Gson.
 * The system property cam.host=HOST:PORT sends what goes to the camera's addresses to HOST (its port 80 to
 * PORT), and api.host=HOST:PORT the same for the account API; unset, the real addresses stand.
 */
public class ApiClient {

    private static final List<String> CAMERAS = Arrays.asList("192.168.0.1", "192.168.1.254", "192.72.1.1", "203.0.113.1");
    private static final String ACCOUNT = "test.server.example";

    private static OkHttpClient client;

    public static <T> T create(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client())
                .addConverterFactory(BEANS)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    public static <T> T createService(String baseUrl, Class<T> service) {
        return create(baseUrl, service);
    }

    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .url(redirect(chain.request().url())).build()))
                    .build();
        }
        return client;
    }

    /** The URL after the cam.host and api.host settings. */
    public static HttpUrl redirect(HttpUrl url) {
        InetSocketAddress to = address(url.host(), url.port());
        return url.newBuilder().host(to.getHostString()).port(to.getPort()).build();
    }

    /** Where a connection to host:port goes, after the cam.host and api.host settings. */
    public static InetSocketAddress address(String host, int port) {
        String setting = CAMERAS.contains(host) ? System.getProperty("cam.host")
                : ACCOUNT.equals(host) ? System.getProperty("api.host") : null;
        if (setting == null || setting.isEmpty()) {
            return InetSocketAddress.createUnresolved(host, port);
        }
        int colon = setting.lastIndexOf(':');
        int to = port == 80 || ACCOUNT.equals(host) ? Integer.parseInt(setting.substring(colon + 1)) : port;
        return InetSocketAddress.createUnresolved(setting.substring(0, colon), to);
    }

    private static final Converter.Factory BEANS = new Converter.Factory() {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            Method parse;
            try {
                parse = type instanceof Class ? ((Class<?>) type).getMethod("parse", String.class) : null;
            } catch (NoSuchMethodException e) {
                return null;
            }
            if (parse == null || !Modifier.isStatic(parse.getModifiers())) {
                return null;
            }
            return body -> {
                try {
                    return parse.invoke(null, body.string());
                } catch (ReflectiveOperationException e) {
                    throw new IOException(e.getCause() != null ? e.getCause() : e);
                }
            };
        }
    };
}
