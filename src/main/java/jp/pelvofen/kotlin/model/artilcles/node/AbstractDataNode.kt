/*
 * Base for block nodes that can also reload and hand out a loaded model through getData.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import jp.pelvofen.kotlin.model.artilcles.Theme
import jp.pelvofen.kotlin.model.common.Reloadable

abstract class AbstractDataNode<Model>(theme: Theme, kind: Kind) : BlockNode(kind, theme), Reloadable {
    abstract fun getData(): Model
}
