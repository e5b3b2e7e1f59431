/*
 * Marker model for the gallery-app shortcut cell.
 */
package jp.pelvofen.kotlin.fragment

class GalleryApp
