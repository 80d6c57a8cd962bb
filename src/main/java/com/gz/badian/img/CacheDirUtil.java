/*
 * Names a directory under the app cache dir and maps keys to files inside it by hash code.
 */
package com.gz.badian.img;

import android.content.Context;

import java.io.File;

/**
 * 图片的文件缓存目录（应用缓存目录下的子目录）
 */
public class CacheDirUtil {

	private final String name;
	private File dir;

	public CacheDirUtil(String name) {
		this.name = name;
	}

	public static CacheDirUtil getCacheDir(Context context, String name) {
		CacheDirUtil cache = new CacheDirUtil(name);
		cache.getDir(context);
		return cache;
	}

	/** 缓存目录，不存在时创建 */
	public File getDir(Context context) {
		if (dir == null) {
			dir = new File(context.getCacheDir(), name);
		}
		// mkdirs runs on every call, so a directory removed since the last call is recreated.
		dir.mkdirs();
		return dir;
	}

	/** url 对应的缓存文件 */
	public File getFile(Context context, String url) {
		// The file name is the key's hashCode written in decimal, and it may be negative, such as
		// "-1523".
		return new File(getDir(context), String.valueOf(url.hashCode()));
	}
}
