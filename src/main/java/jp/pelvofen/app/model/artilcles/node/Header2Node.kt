/*
 * Second-level header: `AbstractHeaderNode` with kind `HEADER2` and nothing added.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord

class Header2Node(theme: ServicesArticleThemeArticleThemeRecord) :
    AbstractHeaderNode(theme, CoreArticlesNodesKind.HEADER2)
