/*
 * Defines how to turn a non-null source into an item; optLoadFrom returns null for a null source
 * and calls generate otherwise.
 */
package jp.pelvofen.kotlin.util

interface Factory<out Item, in DataSource : Any> {
    fun generate(data: DataSource): Item

    fun optLoadFrom(data: DataSource?): Item? {
        return if (data == null) {
            null
        } else {
            generate(data)
        }
    }
}
