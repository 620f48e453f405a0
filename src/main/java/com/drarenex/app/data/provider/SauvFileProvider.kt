package com.drarenex.app.data.provider

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.support.v4.content.FileProvider
import android.webkit.MimeTypeMap
import java.io.File

/**
 * Picture files of the app, kept in filesDir/pictures/ and shared through the app's FileProvider
 * (res/xml/file_paths.xml names that folder "pictures").
 */
class SauvFileProvider(private val context: Context) {

    private val picturesDir: File
        get() = File(context.filesDir, PICTURES_FOLDER).apply { mkdirs() }

    /**
     * A new empty JPEG file and its content Uri, which a camera app can be given to write into.
     */
    fun createPictureUri(): Uri =
        FileProvider.getUriForFile(context, AUTHORITY, createPictureFile(JPEG_EXTENSION))

    /**
     * The MIME type the content resolver reports, else the one of the Uri's file extension.
     */
    fun getType(uri: Uri): String? =
        context.contentResolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))

    /**
     * The extension of the Uri's MIME type, e.g. "jpg" for image/jpeg.
     */
    fun getFileExtension(uri: Uri): String? =
        getType(uri)?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }

    /**
     * The file behind the Uri. A file Uri or one of this provider's Uris gives its own file; any
     * other content (e.g. a picture picked from the gallery) is copied into a new file.
     */
    fun asFile(uri: Uri): File =
        when {
            uri.scheme == ContentResolver.SCHEME_FILE -> File(uri.path)
            uri.authority == AUTHORITY -> File(picturesDir, uri.lastPathSegment)
            else -> createPictureFile(getFileExtension(uri) ?: JPEG_EXTENSION).also { file ->
                context.contentResolver.openInputStream(uri)!!.use { input ->
                    file.outputStream().use { output -> input.copyTo(output) }
                }
            }
        }

    private fun createPictureFile(extension: String): File =
        File.createTempFile(PICTURE_PREFIX, ".$extension", picturesDir)

    companion object {
        const val AUTHORITY = "com.drarenex.app.fileprovider"
        private const val PICTURES_FOLDER = "pictures"
        private const val PICTURE_PREFIX = "picture_"
        private const val JPEG_EXTENSION = "jpg"
    }
}
