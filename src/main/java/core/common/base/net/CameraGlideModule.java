/*
 * Swaps Glide's loader for GlideUrl models for one that passes each URL through ApiClient.redirect
 * before fetching, so image loads follow the same cam.host and api.host settings as the Retrofit
 * services. Glide calls registerComponents when it builds its registry, and buildLoadData then
 * makes one fetcher per request.
 */
package core.common.base.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.HttpUrl;

/**
 * Makes Glide fetch the camera's thumbnails and photos where the cam.host setting points (see ApiClient),
 * like every other request to the camera. Declared in the manifest as a GlideModule.
 */
public class CameraGlideModule implements com.bumptech.glide.module.GlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // replace, not append: this loader takes the place of the registered GlideUrl-to-stream
        // loaders instead of being tried alongside them.
        registry.replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int width, int height, @NonNull Options options) {
                        // HttpUrl.parse gives null for text it cannot read as an http or https
                        // URL, and such a URL is fetched unchanged.
                        HttpUrl parsed = HttpUrl.parse(url.toStringUrl());
                        GlideUrl to = parsed == null ? url : new GlideUrl(ApiClient.redirect(parsed).toString());
                        // The load stays keyed on the original URL, so a cached image keeps its
                        // key whatever address cam.host points to. 2500 is the fetcher's timeout
                        // in milliseconds.
                        return new LoadData<>(url, new HttpUrlFetcher(to, 2500));
                    }

                    @Override
                    public boolean handles(@NonNull GlideUrl url) {
                        return true;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }
}
