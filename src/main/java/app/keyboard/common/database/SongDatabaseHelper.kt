/*
 * Creates the version-1 database's songs table, an autoincrement id plus four text columns, on
 * first open; onUpgrade is empty, so a raised version leaves the schema unchanged.
 */
package app.keyboard.common.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Opens the database that holds the "songs" table.
 */
class SongDatabaseHelper(context: Context) : SQLiteOpenHelper(context, "songs.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE songs (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, category TEXT, favourite TEXT, showName TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
