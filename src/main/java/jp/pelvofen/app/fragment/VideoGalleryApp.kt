/*
 * Empty item type marking the grid entry that opens a gallery app.
 */
package jp.pelvofen.app.fragment

class VideoGalleryApp {
}
