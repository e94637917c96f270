/*
 * Converts values for database storage. String lists go to and from JSON through one shared Gson
 * instance, and a string-to-byte-array map goes to and from bytes through Java object
 * serialization. The map pair returns null for null input and also for any exception, which it
 * prints instead of throwing.
 */
package ru.belvalio.commonui.domain.db

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

object Converters {
    private val gson = Gson()

    /**
     * Parses a JSON array of strings. Elements may be null; a null value or the JSON null gives null.
     */
    fun fromString(value: String?): List<String?>? {
        // The anonymous TypeToken subclass keeps the generic List<String?> type at runtime, so
        // Gson knows to build a list of strings.
        val listType = object : TypeToken<List<String?>?>() {}.type
        return gson.fromJson(value, listType)
    }

    fun fromList(list: List<String?>?): String {
        return gson.toJson(list)
    }

    fun fromHashMap(map: HashMap<String, ByteArray?>?): ByteArray? {
        if (map == null) {
            return null
        }
        try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
            objectOutputStream.writeObject(map)
            // Closing flushes the object stream's buffered bytes into the byte array before
            // toByteArray reads it.
            objectOutputStream.close()
            return byteArrayOutputStream.toByteArray()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun toHashMap(byteArray: ByteArray?): HashMap<String, ByteArray?>? {
        if (byteArray == null) {
            return null
        }
        try {
            val byteArrayInputStream = ByteArrayInputStream(byteArray)
            val objectInputStream = ObjectInputStream(byteArrayInputStream)
            return objectInputStream.readObject() as HashMap<String, ByteArray?>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
