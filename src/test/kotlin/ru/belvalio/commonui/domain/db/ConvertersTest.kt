/*
 * Checks two converters. A string list round-trips through a JSON array with nulls kept. A map of
 * byte arrays round-trips through Java serialization, with null mapping to null and unreadable
 * bytes giving null.
 */
package ru.belvalio.commonui.domain.db

import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ConvertersTest {
    @Test
    fun listRoundTripKeepsNullElements() {
        val list = listOf("a", null, "b")
        assertEquals("[\"a\",null,\"b\"]", Converters.fromList(list))
        assertEquals(list, Converters.fromString(Converters.fromList(list)))
        assertNull(Converters.fromString(Converters.fromList(null)))
    }

    @Test
    fun mapRoundTripAndItsNullAndGarbagePaths() {
        val map = hashMapOf<String, ByteArray?>("icon" to byteArrayOf(1, 2, 3), "none" to null)
        // Keys whose values are null survive the round trip along with the byte arrays.
        val back = Converters.toHashMap(Converters.fromHashMap(map))!!
        assertArrayEquals(byteArrayOf(1, 2, 3), back["icon"])
        assertEquals(setOf("icon", "none"), back.keys)
        assertNull(back["none"])

        assertNull(Converters.fromHashMap(null))
        assertNull(Converters.toHashMap(null))
        // Three raw bytes are not a serialization stream, and a serialized String is not a map.
        // Both give null instead of throwing.
        assertNull(Converters.toHashMap(byteArrayOf(1, 2, 3)))
        val notAMap = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject("text") } }
        assertNull(Converters.toHashMap(notAMap.toByteArray()))
    }
}
