/*
 * The single-id form of PhotoByIds, which wraps the one id in an array.
 */
package jp.pelvofen.kotlin.api.design

class PhotoById(id: Long) : PhotoByIds(arrayOf(id))
