/*
 * Empty class whose qualified name the tests expect from ClassNames.secondClassName.
 */
package app.util.classnames.config

class SecondConfig
