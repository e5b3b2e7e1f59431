/*
 * Block node for paragraph records that adds nothing to BlockNode beyond fixing its kind.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord

class ParagraphNode(theme: ServicesArticleThemeArticleThemeRecord) : BlockNode(CoreArticlesNodesKind.PARAGRAPH, theme) {
}
