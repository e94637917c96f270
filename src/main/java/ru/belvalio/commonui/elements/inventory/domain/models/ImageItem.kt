/*
 * Converts between Bitmap objects and encoded bytes, decoding with BitmapFactory and encoding as
 * PNG.
 */
package ru.belvalio.commonui.elements.inventory.domain.models

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream

fun convertByteArrayToBitmap(array: ByteArray): Bitmap {
    return BitmapFactory.decodeByteArray(array, 0, array.size)
}

fun convertBitmapToByteArray(bitmap: Bitmap): ByteArray {
    val stream = ByteArrayOutputStream()
    // PNG is lossless, so the quality value 100 has no effect.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
    return stream.toByteArray()
}
