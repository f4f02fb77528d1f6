/*
 * Turns a SongRecord into one inserted songs row per addSong call, each field going to the column
 * of the same name; equal records make separate rows with new ids.
 */
package app.keyboard.common.database

import android.content.ContentValues
import android.content.Context

/**
 * Writes songs into the "songs" table.
 */
class SongStore(context: Context) {
    val dbHelper = SongDatabaseHelper(context)

    fun addSong(record: SongRecord) {
        val values = ContentValues()
        values.put("name", record.name)
        values.put("category", record.category)
        values.put("favourite", record.favourite)
        values.put("showName", record.showName)
        dbHelper.writableDatabase.insert("songs", null, values)
    }
}
