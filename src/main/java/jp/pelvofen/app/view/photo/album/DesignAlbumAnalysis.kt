/*
 * Holds an album's public flag and its page-view total, which may be null.
 */
package jp.pelvofen.app.view.photo.album

class DesignAlbumAnalysis(val totalPv: Int?, val public: Boolean)
