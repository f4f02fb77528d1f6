package app.keyboard.common.database

/**
 * One row of the "songs" table: `name` is the asset file name without ".mp3", `showName` the
 * title shown in the list.
 */
class SongRecord(val name: String, val category: String, val favourite: String, val showName: String)
