/*
 * Turns a content Uri into a multipart file part. It looks up the Uri's file path in the media
 * store and sends that file, named after itself, as the part body.
 */
package ru.talnotec.guest.core.model.talnotec.api

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

internal fun prepareFilePart(contentResolver: ContentResolver,
                             partName: String,
                             uri: Uri): MultipartBody.Part {

    val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
    // Throws if the query returns no cursor; the finally block below closes the cursor even when
    // reading the path fails.
    val cursor = contentResolver.query(uri, filePathColumn, null, null, null)!!
    val file = try {
        cursor.moveToFirst()

        val columnIndex = cursor.getColumnIndex(filePathColumn[0])
        File(cursor.getString(columnIndex))
    } finally {
        cursor.close()
    }

    val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)

    return MultipartBody.Part.createFormData(partName, file.name, requestFile)
}
