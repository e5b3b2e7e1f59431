/*
 * Model type with no members, used by VideoGalleryAppHolder.
 */
package jp.pelvofen.kotlin.fragment

class VideoGalleryApp
