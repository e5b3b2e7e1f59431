/*
 * Base for header block nodes. It adds a mutable padding, starting at 32, to BlockNode's theme and
 * children.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord

abstract class AbstractHeaderNode(theme: ServicesArticleThemeArticleThemeRecord, kind: CoreArticlesNodesKind) :
    BlockNode(kind, theme) {
    var padding: Int = 32
}
