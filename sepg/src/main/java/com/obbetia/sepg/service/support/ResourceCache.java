/*
 * Produces local file paths for QR code images and downloaded resources. Each file is named as the
 * configured prefix plus the MD5 of the source text or URL, inside SepgConfig.filesDir. A file
 * counts as cached only if it exists and is longer than one byte. When caching is enabled,
 * construction deletes every prefixed file in that folder, so cached entries do not outlive the
 * next ResourceCache construction. Both getters return an empty string on failure.
 */
package com.obbetia.sepg.service.support;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.util.FileUtils;
import com.obbetia.sepg.service.util.StringUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ResourceCache {
	private EpgManager service;

	public ResourceCache(EpgManager service) {
		this.service = service;

		if (SepgConfig.cacheEnabled) {
			File files_dir = new File(SepgConfig.filesDir);
			int count = clean_cache_folder(files_dir);
			SepgLog.logInfoIfEnabled("clearCache clear files count: " + count);
		}
	}

	/**
	 * Counts only files whose delete succeeded and leaves names without the prefix alone; a null
	 * or non-directory argument returns 0.
	 */
	private static int clean_cache_folder(File file) {
		ensureCacheDir();
		int count = 0;
		if (file == null || !file.isDirectory()) {
			return count;
		}
		SepgLog.logDebugIfEnabled("clearCacheFolder " + file.getPath());
		try {
			File[] files = file.listFiles();
			for (File f : files) {
				if (f.getName().startsWith(SepgConfig.resourceCachePrefix)) {
					if (f.delete()) {
						count++;
						SepgLog.logVerboseIfEnabled("delete one resource file: " + f.getAbsolutePath());
					}
				}
			}
		} catch (Exception ex) {
			SepgLog.logErrorIfEnabled(String.format("Sepg-> Failed to clean the cache, error %s", ex.getMessage()));
		}
		return count;
	}

	private static void ensureCacheDir() {
		File cache_dir = new File(SepgConfig.filesDir);
		if (!cache_dir.exists()) {
			cache_dir.mkdirs();
			cache_dir.setReadable(true);
		}
	}

	/**
	 * A file of 0 or 1 bytes is deleted here and reported missing, so the caller regenerates or
	 * downloads it.
	 */
	private static boolean isCacheValid(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			return false;
		}
		long file_size = file.length();
		if (file_size > 1) {
			return true;
		}
		file.delete();
		return false;
	}

	/**
	 * Returns the cached path when it is valid; otherwise it encodes the text as a 200 by 200
	 * UTF-8 QR matrix, trims the quiet zone and saves a bitmap through FileUtils. Null or blank
	 * text returns an empty string.
	 */
	public final String getQRCode(String text) {
		if (text == null || text.trim().equals("")) {
			return "";
		}
		SepgLog.logVerboseIfEnabled("getQRCode( " + text + " ) ");
		String filename = StringUtils.md5(text);
		ensureCacheDir();
		filename = SepgConfig.resourceCachePrefix + filename;
		String file_path = SepgConfig.filesDir + filename;
		if (isCacheValid(file_path)) {
			SepgLog.logVerboseIfEnabled("getQRCode() cache file exists, return from cache " + file_path);
			return file_path;
		}
		SepgLog.logVerboseIfEnabled("getQRCode() cache file not exists, gen one " + file_path);
		String path = "";
		try {
			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200, hints);

			int weight = 200;
			int height = 200;

			//测量尺寸和边距
			int padding = 0;
			boolean find_center = false;
			// Walks the diagonal from the top-left corner; the count of light cells before the
			// first dark one gives the width of the white border.
			for (int y = 0; y < weight; y++) {
				if (!matrix.get(y, y)) {
					padding++;
				} else {
					find_center = true;
					break;
				}
			}
			// Keeps a 10-pixel margin: a first dark cell at index 25 gives padding 15 and a final
			// size of 200 - 30 = 170.
			padding = find_center ? (padding > 10 ? padding - 10 : 0) : padding;
			weight = weight - padding * 2;
			height = height - padding * 2;
			SepgLog.logVerboseIfEnabled("getQRCode() cut padding " + padding + ", final width " + weight);

			//生成精简二维码
			int[] pixels = new int[weight * height];
			for (int i = padding; i < 200 - padding; i++) {
				for (int j = padding; j < 200 - padding; j++) {
					if (matrix.get(j, i)) {
						// Set modules become opaque black and the rest opaque white, with row i
						// and column j shifted back by padding.
						pixels[(i - padding) * weight + (j - padding)] = 0xff000000;
					} else {
						pixels[(i - padding) * weight + (j - padding)] = 0xffffffff;
					}
				}
			}

			Bitmap bitmap = Bitmap.createBitmap(weight, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, weight, 0, 0, weight, height);
			boolean saved = FileUtils.saveBitmap(service.service, filename, bitmap);
			path = saved ? file_path : "";
			bitmap.recycle();
		} catch (Exception ex) {
			path = "";
			if (SepgLog.enabled)
				ex.printStackTrace();
		}
		return path;
	}

	/**
	 * Passing allowCache as false forces a fresh download. When the cache misses and loggingStore
	 * refuses the URL, the computed path is returned unchanged and no file is written.
	 */
	public final String getCacheFile(String Url, boolean allowCache) {
		String filename = StringUtils.md5(Url);
		ensureCacheDir();
		filename = SepgConfig.resourceCachePrefix + filename;
		String path = SepgConfig.filesDir + filename;
		if (allowCache && isCacheValid(path)) {
			SepgLog.logVerboseIfEnabled("ResourceCache.getCacheFile() cache file exists, return from cache " + Url);
		} else if (service.loggingStore.checkRequestAllowed(Url)) {
			SepgLog.logVerboseIfEnabled("ResourceCache.getCacheFile() not exists , get from net " + Url);
			InputStream inStream = null;
			try {
				URL url = new URL(Url);
				URLConnection connect = url.openConnection();
				boolean isImage = false;
				// A FileType response header with the value image marks the body as a picture,
				// which selects the saving routine below.
				Iterator itr = connect.getHeaderFields().entrySet().iterator();
				while (itr.hasNext()) {
					Map.Entry<String, List<String>> e = (Map.Entry<String, List<String>>) itr.next();
					for (String str : e.getValue()) {
						if (e.getKey() != null && e.getKey().equals("FileType")) {
							if (str != null && str.equals("image")) {
								isImage = true;
								break;
							}
						}
					}// for values
				}// while itr
				inStream = connect.getInputStream();
				// Dev mode writes the raw stream straight to path; otherwise the stream is saved
				// by name through the manager's service context.
				if (SepgConfig.devMode) {
					boolean saved = FileUtils.writeFile(path, inStream);
					path = saved ? path : "";
				} else {
					if (isImage) {
						boolean saved = FileUtils.saveBitmapStream(service.service, path, filename, inStream);
						path = saved ? path : "";
					} else {
						boolean saved = FileUtils.saveStream(service.service, filename, inStream);
						path = saved ? path : "";
					}
				}
				if (inStream != null) {
					try {
						inStream.close();
					} catch (Exception e) {
						if (SepgLog.enabled)
							e.printStackTrace();
					}
				}
			} catch (Exception e) {
				path = "";
				if (SepgLog.enabled)
					e.printStackTrace();
			}
		}// !cache
		SepgLog.logVerboseIfEnabled("getCacheFile() return path: " + path);
		return path;
	}
}
