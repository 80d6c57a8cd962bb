/*
 * Loads remote images into ImageViews through a memory cache, a file cache and an HTTP download,
 * scaled to the width given at construction. displayImage records which url each view wants and
 * answers from memory at once when it can. Otherwise it runs getBitmap on a shared three-thread
 * pool and posts the result to the main thread, where it is applied only if the view still wants
 * that url. The memory cache and the pool are static and shared by every loader, so the cache keys
 * carry the width.
 */
package com.gz.badian.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：按创建时给定的宽度缩放，后台线程下载，内存和文件两级缓存
 */
public class ImageLoader {

	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	/**
	 * The capacity is an eighth of the maximum heap in bytes, and sizeOf counts bytes to match: a
	 * 64 MB heap allows 8 MB of bitmaps.
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};

	private final Context context;
	private final int width;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private CacheDirUtil fileCache = new CacheDirUtil("cache");
	private int loadingImage;
	private int defaultImage;

	public ImageLoader(Context context, int width) {
		// The application context is kept when there is one, so the loader does not hold on to an
		// activity.
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
		this.width = width;
	}

	public void setLoadingImage(int resId) {
		loadingImage = resId;
	}

	/** 加载失败时显示的图片 */
	public void setDefaultImage(int resId) {
		defaultImage = resId;
	}

	public void setFileCache(CacheDirUtil cache) {
		fileCache = cache;
	}

	public void setCacheDir(CacheDirUtil cache) {
		setFileCache(cache);
	}

	public void setCache(CacheDirUtil cache) {
		setFileCache(cache);
	}

	/** 各 imageView 当前要显示的 url（不占用 view 的 tag：调用方在 tag 上放自己的数据） */
	private final Map<ImageView, String> urls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	/** 先显示加载中的图片，后台取到后设置到 imageView（期间 imageView 换了 url 则不设置） */
	public void displayImage(final String url, final ImageView imageView) {
		if (imageView == null) {
			return;
		}
		// The url is recorded before any early return, so an older download still in flight for
		// this view is discarded when it lands, even if the new url is null.
		urls.put(imageView, url);
		Bitmap cached = url == null ? null : memoryCache.get(key(url));
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		if (loadingImage != 0) {
			imageView.setImageResource(loadingImage);
		}
		// Null or empty urls show the default image and never reach the pool.
		if (url == null || "".equals(url)) {
			showDefault(imageView);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = getBitmap(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Skips views that were rebound to another url while loading, such as
						// recycled list rows.
						if (!url.equals(urls.get(imageView))) {
							return;
						}
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
						} else {
							showDefault(imageView);
						}
					}
				});
			}
		});
	}

	public void loadImage(String url, ImageView imageView) {
		displayImage(url, imageView);
	}

	public void loadHeadImage(String url, ImageView imageView) {
		displayImage(url, imageView);
	}

	public void displayHeadImage(String url, ImageView imageView) {
		displayImage(url, imageView);
	}

	public void displayHead(String url, ImageView imageView) {
		displayImage(url, imageView);
	}

	public void displayAvatar(String url, ImageView imageView) {
		displayImage(url, imageView);
	}

	public void displayIcon(String url, ImageView imageView) {
		displayImage(url, imageView);
	}

	/** 在当前线程取图片：内存缓存、文件缓存，最后下载；失败返回 null */
	public Bitmap getBitmap(String url) {
		if (url == null || "".equals(url)) {
			return null;
		}
		Bitmap bitmap = memoryCache.get(key(url));
		if (bitmap != null) {
			return bitmap;
		}
		// The file is named after the width-qualified key, so the same url used at two widths is
		// downloaded and stored twice.
		File file = fileCache.getFile(context, key(url));
		// An existing file is used as it is, and only a missing file triggers a download.
		if (!file.exists() && !download(url, file)) {
			return null;
		}
		bitmap = decode(file);
		if (bitmap != null) {
			memoryCache.put(key(url), bitmap);
		}
		return bitmap;
	}

	public Bitmap loadBitmap(String url) {
		return getBitmap(url);
	}

	private String key(String url) {
		// Width 200 and url a.jpg give "200:a.jpg".
		return width + ":" + url;
	}

	private void showDefault(ImageView imageView) {
		if (defaultImage != 0) {
			imageView.setImageResource(defaultImage);
		}
	}

	private boolean download(String url, File file) {
		// The temp name carries the thread id, so two pool threads fetching the same url write
		// separate files. The target file appears only through the rename after a full copy.
		File tmp = new File(file.getPath() + "." + Thread.currentThread().getId() + ".tmp");
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// Any status other than 200 counts as failure and leaves no file.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return false;
			}
			in = conn.getInputStream();
			out = new FileOutputStream(tmp);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			conn.disconnect();
			return tmp.renameTo(file);
		} catch (Exception e) {
			tmp.delete();
			return false;
		} finally {
			closeQuietly(out);
			closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (Exception ignored) {
		}
	}

	/** 按宽度缩小采样解码 */
	private Bitmap decode(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int sample = 1;
		// Doubles the sample while the width at the next sample still reaches width. For outWidth
		// 1000 and width 200, the checks see 500, then 250, then 125, which stops the loop. sample
		// is 4, so the result is about 250 wide. Width 0 keeps the full size.
		while (width > 0 && options.outWidth / (sample * 2) >= width) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}
}
