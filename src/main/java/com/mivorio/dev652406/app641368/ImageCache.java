/*
 * Keeps one in-memory cache of bitmaps decoded from the app's assets, keyed by asset path.
 * loadDrawable answers from the cache at once. On a miss it returns null, queues the decode on a
 * background thread, stores the result and posts it to the caller's ThumbnailLoadTarget on the
 * main thread. getInstance hands out one shared instance per application context.
 */
package com.mivorio.dev652406.app641368;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's images decoded from assets, one cache per app: loaded off the main thread once, then
 * served from memory.
 */
public final class ImageCache {
    private static ImageCache instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker runs the decodes one after another, in the order they were asked for.
     */
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    /**
     * The budget is an eighth of the heap limit in bytes, since sizeOf counts bitmap bytes. A 256
     * MB limit gives 32 MB, after which the least recently used images are dropped.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    return value.getBitmap().getByteCount();
                }
            };

    private ImageCache(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageCache getInstance(Context context) {
        // A different application context replaces the instance, so the old cache is discarded.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /**
     * Returns the cached image at once, else null, and then decodes it off the main thread and
     * hands it to the target on the main thread.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ThumbnailLoadTarget target) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        loader.execute(new Runnable() {
            @Override
            public void run() {
                Resources resources = context.getResources();
                try (InputStream in = resources.getAssets().open(assetPath)) {
                    final BitmapDrawable drawable = new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
                    cache.put(assetPath, drawable);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            target.onLoaded(drawable);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        return null;
    }
}
