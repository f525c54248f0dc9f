/*
 * Stores a FolderItemSchedule as a JSON string column through Gson and rebuilds it on read; both
 * directions take and return non-null values.
 */
package com.braveria.player.data.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.braveria.player.domain.entity.FolderItemSchedule

class ScheduleConverter {
    @TypeConverter
    fun fromSchedule(schedule: FolderItemSchedule): String {
        return Gson().toJson(schedule)
    }

    @TypeConverter
    fun toSchedule(scheduleString: String): FolderItemSchedule {
        return Gson().fromJson(scheduleString, object : TypeToken<FolderItemSchedule>(){}.type)
    }
}
