/*
 * Adds nothing to PhotoNode and gets its PhotoWidget kind from PhotoNode's constructor.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import jp.pelvofen.kotlin.model.artilcles.Theme

class PhotoWidgetNode(theme: Theme) : PhotoNode(theme)
