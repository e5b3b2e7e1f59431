/*
 * Header model: a count of 12 gives the title デザイン(12); isMe controls editing.
 */
package jp.pelvofen.app.view.photo.album

import jp.pelvofen.app.model.Section

class DesignAlbumSection (totalCount : Int,
                          val isMe: Boolean
)
    : Section("デザイン($totalCount)")
