// Stand-in for the cross-promotion library's share helper: copies an asset to a cache file.
package com.melverio.api.promptclient.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ShareFileUtil {
	public static File getShareFileFromAsset(Context context, String assetName) {
		File dir = context.getExternalCacheDir();
		File file = new File(dir != null ? dir : context.getCacheDir(), assetName);
		try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return file;
		} catch (IOException e) {
			return null;
		}
	}
}
