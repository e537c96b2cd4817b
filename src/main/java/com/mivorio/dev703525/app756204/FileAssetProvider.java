/*
 * Serves files packaged in the app's assets through content URIs, so other apps can read them
 * through this provider. The URI path, minus its leading slash, is used as the asset name.
 * openAssetFile and openTypedAssetFile return a descriptor from the AssetManager, and query
 * returns one metadata row. Every type is reported as image/jpeg, and the write operations do
 * nothing. onCreate must run first, because it sets the AssetManager that every read uses.
 */
package com.mivorio.dev703525.app756204;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Set in onCreate and read by every open and query, so those calls depend on onCreate having
     * run first.
     */
    private AssetManager assets;

    /**
     * Formats the unable-to-open string resource with the URI, using the application singleton
     * rather than the provider's own context.
     */
    private static String buildErrorMessage(Uri uri) {
        String errorString = MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
        return errorString;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports JPEG whatever the asset is; this matches the MIME column that query
        // returns.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assets = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // A path of "/Gallery/a.jpg" becomes the asset name "Gallery/a.jpg". A null or empty path
        // gives null and goes straight to the exception. An IOException from openFd, such as for
        // an asset stored compressed, is swallowed and reported as FileNotFoundException instead.
        String assetName = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        if (assetName != null) {
            try {
                return assets.openFd(assetName);
            }
            catch (IOException e) {
            }
        }
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Resolves the asset exactly as openAssetFile does; mimeTypeFilter and opts are never
        // consulted.
        String assetName = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        if (assetName != null) {
            try {
                return assets.openFd(assetName);
            }
            catch (IOException e) {
            }
        }
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Length stays 0 when the asset is missing or unreadable. The SIZE column is then left out
        // of the cursor rather than reported as 0.
        long length = 0;
        String assetName = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        if (assetName != null) {
            try {
                AssetFileDescriptor descriptor = assets.openFd(assetName);
                if (descriptor != null) {
                    length = descriptor.getLength();
                    // Only the length is needed, so the descriptor is closed at once.
                    descriptor.close();
                }
            }
            catch (IOException e) {
            }
        }

        String[] columnNames;

        if (length == 0) {
            columnNames = new String[] { MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
        }
        else {
            columnNames = new String[] { MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
        }

        MatrixCursor cursor = new MatrixCursor(columnNames);

        if (length == 0) {
            // DATA holds the last path segment, a bare file name such as "a.jpg", not a filesystem
            // path.
            cursor.addRow(new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() });
        }
        else {
            cursor.addRow(new Object[] { uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment() });
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
