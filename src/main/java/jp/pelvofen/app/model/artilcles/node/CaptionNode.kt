/*
 * Caption block with no behaviour of its own. It loads its children as BlockNode does.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord

class CaptionNode(theme: ServicesArticleThemeArticleThemeRecord) : BlockNode(CoreArticlesNodesKind.CAPTION, theme)
