/*
 * Holds any number of nullable arguments as the array values.
 */
package app.args

class VarargHolder(vararg val values: Any?)
