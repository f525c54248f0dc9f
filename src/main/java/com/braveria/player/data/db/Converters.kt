/*
 * Lets Room store a List<String> column as JSON text through Gson.
 */
package com.braveria.player.data.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object Converters {
    @TypeConverter
    fun fromString(value: String?): List<String> {
        // The TypeToken keeps the String element type, which erasure would otherwise drop.
        val listType = object : TypeToken<List<String>>() {

        }.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun fromArrayList(list: List<String>?): String {
        return Gson().toJson(list)
    }
}
