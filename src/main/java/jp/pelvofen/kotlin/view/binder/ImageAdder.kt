/*
 * Marker model with no data; it stands for the add-image row in a list.
 */
package jp.pelvofen.kotlin.view.binder

class ImageAdder
