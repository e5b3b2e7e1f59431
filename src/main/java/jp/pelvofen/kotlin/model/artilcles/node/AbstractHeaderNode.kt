/*
 * Base for header block nodes, adding a mutable padding that starts at 64.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import jp.pelvofen.kotlin.model.artilcles.Theme

abstract class AbstractHeaderNode(theme: Theme, kind: Kind) : BlockNode(kind, theme) {
    var padding = 64
}
