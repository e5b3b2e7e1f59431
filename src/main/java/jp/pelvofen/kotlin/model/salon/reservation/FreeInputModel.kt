/*
 * Free-text value that FreeInputHolder shows and overwrites while typing.
 */
package jp.pelvofen.kotlin.model.salon.reservation

class FreeInputModel(var input: String)
