package com.drarenex.app.start;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The phone's media store, as other apps reach it: the gallery's pictures as content Uris
 * ("content://media/external/images/media/N") with their type and bytes. The gallery returns such
 * a Uri when the user chooses a picture (see {@link Host#picture()}).
 */
public class DeviceGallery extends ContentProvider {
  static final String AUTHORITY = "media";
  private static int pictures;

  /** A new picture in the gallery, and its Uri. */
  static Uri add(Bitmap picture) throws IOException {
    String id = String.valueOf(++pictures);
    try (OutputStream out = new FileOutputStream(file(id))) {
      picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    return Uri.parse("content://" + AUTHORITY + "/external/images/media/" + id);
  }

  private static File file(String id) {
    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    dir.mkdirs();
    return new File(dir, "IMG_" + id + ".jpg");
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public String getType(Uri uri) {
    return "image/jpeg";
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    return ParcelFileDescriptor.open(file(uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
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
