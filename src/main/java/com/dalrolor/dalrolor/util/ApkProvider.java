/*
 * Lets the package installer read an APK file through a content URI. getUri puts the file's
 * absolute path into the URI, and openFile opens that same path for reading. All other provider
 * operations return null or 0.
 */
package com.dalrolor.dalrolor.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves an APK file to the package installer as a content:// URI, which Android 7 and later
 * require in place of a file:// one. The URI's path is the file's path; only apps granted the URI
 * can read it.
 */
public class ApkProvider extends ContentProvider {

	public static final String MIME = "application/vnd.android.package-archive";

	public static Uri getUri(Context context, File file) {
		return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".apk").path(file.getAbsolutePath()).build();
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Always opened read-only, whatever mode is asked for.
		return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return MIME;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
