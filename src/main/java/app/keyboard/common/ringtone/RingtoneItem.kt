package app.keyboard.common.ringtone

/**
 * A row of the ringtone list: type 0 is a tone, type 1 its child row with the uses. `file` is
 * the asset file name, such as "opening.mp3".
 */
class RingtoneItem(val type: Int, val name: String, val file: String) {
    var children: List<RingtoneItem> = ArrayList()
}
