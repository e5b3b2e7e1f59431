/*
 * Base class for article body nodes, plus the factory that turns a server node record into the
 * matching subclass. generate picks a concrete node from node.kind, and loadFrom then calls the
 * overridable load hook and returns the same instance cast to the caller's type. Each instance
 * delegates request cancelling to its own RequestCancelEntity. A text-like record whose first
 * child is an S3 image becomes an image node that carries the parent's href instead of a text
 * node.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleNodesNodeRecord
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable

import kotlin.jvm.JvmStatic

abstract class Node(val kind: CoreArticlesNodesKind?) : RequestCancelable by RequestCancelEntity() {

    /**
     * The cast is unchecked, so asking for the wrong T fails with ClassCastException where the
     * caller uses the result, not here.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Node> loadFrom(node: ServicesArticleNodesNodeRecord): T {
        load(node)
        return this as T
    }

    /**
     * The default ignores the record; subclasses override it to read node.data and children.
     */
    protected open fun load(node: ServicesArticleNodesNodeRecord) {

    }

    companion object {
        @JvmStatic
        fun generate(theme: ServicesArticleThemeArticleThemeRecord, node: ServicesArticleNodesNodeRecord): Node {
            // Any kind not listed here falls through to UnknownNode.
            val n = when (node.kind) {
                CoreArticlesNodesKind.TEXT, CoreArticlesNodesKind.STRONG, CoreArticlesNodesKind.EMPHASIS, CoreArticlesNodesKind.COLOR, CoreArticlesNodesKind.LINK -> {
                    // getOrNull keeps a text record with no children as a TextNode.
                    val imageNode = node.children.getOrNull(0)
                    if (imageNode?.kind != CoreArticlesNodesKind.S3IMAGE) {
                        TextNode(theme)
                    } else {
                        // The image node is loaded from the child record and returned early, which
                        // skips the final loadFrom(node) so the text record cannot overwrite it.
                        // For example, a LINK whose first child is S3IMAGE gives an S3ImageNode
                        // whose linkUrl is the LINK's "href".
                        val n = S3ImageNode()
                        n.loadFrom<S3ImageNode>(imageNode)
                        n.linkUrl = node.data["href"]
                        return n
                    }
                }
                CoreArticlesNodesKind.ANCHOR -> Anchor()
                CoreArticlesNodesKind.ERROR -> ErrorNode(theme)
                CoreArticlesNodesKind.LINEBREAK -> LineBreakNode()
                CoreArticlesNodesKind.PARAGRAPH -> ParagraphNode(theme)
                CoreArticlesNodesKind.S3IMAGE -> S3ImageNode()
                CoreArticlesNodesKind.BOX_IMAGE -> BoxImageNode()
                CoreArticlesNodesKind.HEADER1 -> Header1Node(theme)
                CoreArticlesNodesKind.HEADER2 -> Header2Node(theme)
                CoreArticlesNodesKind.HEADER3 -> Header3Node(theme)
                CoreArticlesNodesKind.QUOTE -> QuoteNode(theme)
                CoreArticlesNodesKind.CAPTION -> CaptionNode(theme)
                CoreArticlesNodesKind.LINK_BUTTON -> LinkButtonNode(theme)
                CoreArticlesNodesKind.BOX -> BoxNode(theme)
                CoreArticlesNodesKind.SHARE_WIDGET -> ShareWidgetNode(theme)
                CoreArticlesNodesKind.IMAGE_GRID -> ImageGridNode(theme)
                CoreArticlesNodesKind.SALON_MENUS_WIDGET -> SalonMenuWidgetNode(theme)
                CoreArticlesNodesKind.MENU_WIDGET -> MenuWidgetNode(theme)
                CoreArticlesNodesKind.PHOTO_WIDGET -> PhotoWidgetNode(theme)
                CoreArticlesNodesKind.USER_WIDGET -> UserWidgetNode(theme)
                CoreArticlesNodesKind.SALON_WIDGET -> SalonWidgetNode(theme)
                CoreArticlesNodesKind.PHOTO_LIST_WIDGET -> PhotoListWidgetNode(theme)
                CoreArticlesNodesKind.PHOTO_SEARCH_WIDGET -> PhotoSearchWidgetNode(theme)
                CoreArticlesNodesKind.PHOTO_ALBUM_WIDGET -> DesignAlbumWidgetNode(theme)
                CoreArticlesNodesKind.YOUTUBE -> YoutubeNode()
                CoreArticlesNodesKind.EC_PRODUCT_WIDGET -> EcWidgetNode(theme)
                CoreArticlesNodesKind.EC_PRODUCT_LIST_WIDGET -> EcListWidgetNode(theme)
                else -> UnknownNode()
            }

            // Every other branch is loaded from the original record here, with T inferred as Node.
            return n.loadFrom(node)
        }
    }
}
