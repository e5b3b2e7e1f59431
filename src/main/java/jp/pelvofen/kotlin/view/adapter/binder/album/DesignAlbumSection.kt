/*
 * Design section with a fixed title and an isMe flag.
 */
package jp.pelvofen.kotlin.view.adapter.binder.album

import jp.pelvofen.kotlin.model.Section

class DesignAlbumSection(val isMe: Boolean) : Section("デザイン")
