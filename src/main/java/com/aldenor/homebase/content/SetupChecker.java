package com.aldenor.homebase.content;

import android.content.Context;
import android.util.Log;

import com.aldenor.homebase.url.Http;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Downloads and checks the resources HomeBase shows. */
public class SetupChecker {
	/** The folder the resources are unzipped into. */
	public static File getDirectory(Context context) {
		return new File(context.getFilesDir(), "HomeBaseSdkResources");
	}

	/** Downloads the resources zip and unzips it into the resources folder. */
	public static void download(Context context, String url) {
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(Http.get(url)))) {
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
				File file = new File(getDirectory(context), entry.getName());
				file.getParentFile().mkdirs();
				if (!entry.isDirectory()) {
					try (OutputStream out = new FileOutputStream(file)) {
						Http.copy(zip, out);
					}
				}
			}
		} catch (IOException e) {
			Log.w("HomeBaseSDK", "resources download failed", e);
		}
	}

	/** True when the resources are there. */
	public static boolean isReady(Context context) {
		String[] files = getDirectory(context).list();
		return files != null && files.length > 0;
	}
}
