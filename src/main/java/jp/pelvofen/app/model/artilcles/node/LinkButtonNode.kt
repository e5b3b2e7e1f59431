/*
 * A link button block that reads its label, target URL and two optional color numbers from the
 * node data in `load`. Through `AnchorDelegate` it exposes the same URL as `linkUrlStr`. A missing
 * text or URL becomes an empty string.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleNodesNodeRecord
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord

class LinkButtonNode(theme: ServicesArticleThemeArticleThemeRecord) :
    BlockNode(CoreArticlesNodesKind.LINK_BUTTON, theme),
    AnchorDelegate {
    /**
     * Null means the node gave no background color number.
     */
    var bgColorNumber: Int? = null
        private set
    var textColorNumber: Int? = null
        private set
    var text = ""
        private set
    var url = ""
        private set
    override val linkUrlStr: String
        get() = url


    override fun load(node: ServicesArticleNodesNodeRecord) {
        super.load(node)
        text = node.data["text"] ?: ""
        url = node.data["url"] ?: ""
        // A missing or empty value gives null and "12" gives 12. A non-numeric value makes `toInt`
        // throw `NumberFormatException`, which ends `load` early.
        textColorNumber = node.data["text_color_number"].let {
            if (it.isNullOrEmpty()) null else it.toInt()
        }
        bgColorNumber = node.data["bg_color_number"].let {
            if (it.isNullOrEmpty()) null else it.toInt()
        }
    }
}
