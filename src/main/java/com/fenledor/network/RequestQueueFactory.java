/*
 * Builds Volley image loaders on ApiClient's request queue for the given context, each with an
 * in-memory bitmap cache.
 */
package com.fenledor.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 图片加载器, 与ApiClient共用一个请求队列
 */
public class RequestQueueFactory {

	private final Context context;

	public RequestQueueFactory(Context context) {
		this.context = context;
	}

	public ImageLoader getImageLoader() {
		// The cache holds up to 20 bitmaps, counted by entry, and each call makes a new one, so
		// loaders from separate calls share no bitmaps.
		final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
		return new ImageLoader(ApiClient.getRequestQueue(context), new ImageLoader.ImageCache() {
			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}
}
