/*
 * Turns a tree of article text nodes into styled TextNodes: styling kinds set flags, color or link
 * on the current node until it holds text. After that, each further node becomes a child in
 * textNodeChildren and inherits the strong and emphasis flags. textColor uses the theme base color
 * unless a COLOR node replaced it or an override was set.
 */
package jp.pelvofen.app.model.artilcles.node

import android.graphics.Color
import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleNodesNodeRecord
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord
import jp.pelvofen.app.util.Intermediary

open class TextNode(val theme: ServicesArticleThemeArticleThemeRecord, kind: CoreArticlesNodesKind = CoreArticlesNodesKind.TEXT): Node(kind), AnchorDelegate {

    private var text = ""
    var strongEnabled = false
        private set
    var emphasisEnabled = false
        private set
    private var color: String? = theme.colorBaseText
    private var overrideColor: Int? = null
    private var linkUrl = ""

    val linkEnabled: Boolean
        get() = linkUrl.isNotEmpty()

    val textNodeChildren = mutableListOf<TextNode>()

    open val data: String
        get() = text

    override val linkUrlStr: String
        get() = linkUrl

    var textColor: Int
        get() = overrideColor ?: Color.parseColor(color)
        set(value) {
            // The override is taken only while color still equals the theme base text color; once
            // a COLOR node has changed it, assignments are ignored.
            when(color) {
                theme.colorBaseText -> overrideColor = value
            }
        }

    private fun takeOver(strongEnabled: Boolean, emphasisEnabled: Boolean) {
        this.strongEnabled = strongEnabled
        this.emphasisEnabled = emphasisEnabled
    }

    override fun load(node: ServicesArticleNodesNodeRecord) {
        // The whole recursive parse holds this node's lock, so two loads on one node cannot
        // interleave their changes to text, flags and children.
        synchronized(this) {
            parseNode(node = node)
        }
    }

    private fun parseChildren(children: List<ServicesArticleNodesNodeRecord>): TextNode {
        for (child in children) {
            parseNode(child)
        }
        return this
    }

    private fun parseNode(node: ServicesArticleNodesNodeRecord): TextNode {
        val children = node.children

        // Once this node holds text, further nodes become child text nodes inheriting the styling
        if (this.text.isNotEmpty()) {
            val textNode = TextNode(theme = theme).apply {
                loadFrom<TextNode>(node)
                // takeOver runs after loadFrom, so the child keeps its own strong and emphasis
                // flags and adds this node's; color and link are not passed on.
                takeOver(this@TextNode.strongEnabled || strongEnabled, this@TextNode.emphasisEnabled || emphasisEnabled)
            }
            textNodeChildren.add(textNode)
        } else {
            when(node.kind) {
                CoreArticlesNodesKind.TEXT -> this.text = node.data["text"] as? String ?: ""
                CoreArticlesNodesKind.STRONG -> this.strongEnabled = true
                CoreArticlesNodesKind.EMPHASIS -> this.emphasisEnabled = true
                // getValue throws when the "number" entry is absent.
                CoreArticlesNodesKind.COLOR -> this.color = Intermediary.ForArticle.color(theme, node.data.getValue("number").toInt())
                CoreArticlesNodesKind.LINK -> this.linkUrl = node.data["href"] as? String ?: ""
                else -> {}
            }

            if (children.isNotEmpty()) {
                parseChildren(children)
            }
        }
        return this
    }
}
