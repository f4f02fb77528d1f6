package app.config

/**
 * The tone and use the user picked in the ringtone list, kept for the permission and
 * write-settings round trips and for the contact picker's result.
 */
object AppConstants {

    @JvmField
    var ringtoneFile = ""
    @JvmField
    var ringtoneName = ""
    @JvmField
    var ringtoneUri = ""
    @JvmField
    var ringtoneType = 0
}
