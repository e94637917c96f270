/*
 * Checks that an ARGB_8888 bitmap converted to bytes is PNG-encoded and decodes back with its size
 * and pixels.
 */
package ru.belvalio.commonui.elements.inventory.domain.models

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageItemTest {
    @Test
    fun bitmapSurvivesPngRoundTrip() {
        // 3×2 with two opposite corners coloured, so both axes are checked.
        val bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).apply {
            setPixel(0, 0, Color.RED)
            setPixel(2, 1, Color.BLUE)
        }
        val bytes = convertBitmapToByteArray(bitmap)
        assertEquals(0x89.toByte(), bytes[0])   // PNG signature
        val back = convertByteArrayToBitmap(bytes)
        assertEquals(3, back.width)
        assertEquals(2, back.height)
        assertEquals(Color.RED, back.getPixel(0, 0))
        assertEquals(Color.BLUE, back.getPixel(2, 1))
    }
}
