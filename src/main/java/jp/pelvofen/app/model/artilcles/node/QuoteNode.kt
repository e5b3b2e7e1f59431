/*
 * Marks a block node as a quote; all behaviour comes from BlockNode with the QUOTE kind.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord

class QuoteNode(theme: ServicesArticleThemeArticleThemeRecord)
    : BlockNode(CoreArticlesNodesKind.QUOTE, theme)
{

}
