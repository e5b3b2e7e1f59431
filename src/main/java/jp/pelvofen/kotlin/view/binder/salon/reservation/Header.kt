/*
 * Header row item carrying the drawable resource id of its image.
 */
package jp.pelvofen.kotlin.view.binder.salon.reservation

class Header(val imageResource: Int)
