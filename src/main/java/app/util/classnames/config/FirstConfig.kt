/*
 * Empty class whose qualified name the tests expect from ClassNames.firstClassName.
 */
package app.util.classnames.config

class FirstConfig
