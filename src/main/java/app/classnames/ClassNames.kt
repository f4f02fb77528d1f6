/*
 * Holds the canonical names of the two config classes as static fields, computed once when the
 * object is first used.
 */
package app.classnames

import app.util.classnames.config.FirstConfig
import app.util.classnames.config.SecondConfig

object ClassNames {

    @JvmField
    val firstClassName: String = FirstConfig::class.java.canonicalName
    @JvmField
    val secondClassName: String = SecondConfig::class.java.canonicalName

}
