/*
 * Maps a name to a path under the app's private files directory, without creating or checking
 * anything.
 */
package com.sp.sdk;

import android.content.Context;

import java.io.File;

/**
 * Files in the app's own storage.
 */
public class FileUtils {
	private Context context;

	public FileUtils(Context context) {
		this.context = context;
	}

	public String getFilePath(String name) {
		return new File(context.getFilesDir(), name).getPath();
	}
}
