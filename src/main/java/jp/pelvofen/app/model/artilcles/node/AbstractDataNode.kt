package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord
import jp.pelvofen.app.model.common.Reloadable

/**
 * Block node with a typed payload. getData may return null, so callers must handle its absence.
 */
abstract class AbstractDataNode<Model>(theme: ServicesArticleThemeArticleThemeRecord, kind: CoreArticlesNodesKind) :
    BlockNode(kind, theme), Reloadable {

    abstract fun getData(): Model?
}
