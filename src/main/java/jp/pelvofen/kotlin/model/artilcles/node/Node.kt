/*
 * Builds a tree of article nodes from JSON: generate reads each object's "kind" string, maps it
 * through Kind.lookup to a concrete Node subclass, then calls loadFrom so that subclass's load
 * fills it from the same object. Most kinds map to one class each, but text-like inline kinds
 * whose first child is an S3 image are replaced by an image node carrying the parent's link.
 * Subclasses only implement load, and loadFrom hands the node back cast to whatever type the
 * caller asks for.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import jp.pelvofen.kotlin.model.artilcles.Theme
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every node keeps the Kind it was built for, and subclasses pass that Kind fixed in their
 * constructor.
 */
abstract class Node(val kind: Node.Kind) {

    /**
     * Each constant's value is the exact string expected in the JSON "kind" field.
     */
    enum class Kind(val value: String) {

        Text("text"),
        EscapedChar("escaped_char"),
        LineBreak("linebreak"),
        Strong("strong"),
        Emphasis("emphasis"),
        Color("color"),
        Link("link"),
        S3Image("s3image"),
        BoxImage("box_image"),
        Anchor("anchor"),
        Paragraph("paragraph"),
        Header1("header1"),
        Header2("header2"),
        Quote("quote"),
        LinkButton("link_button"),
        Box("box"),
        ShareWidget("share_widget"),
        PhotoWidget("photo_widget"),
        UserWidget("user_widget"),
        SalonWidget("salon_widget"),
        ImageGrid("image_grid"),
        PhotoListWidget("photo_list_widget"),
        PhotoSearchWidget("photo_search_widget"),
        /**
         * The JSON value here is "photo_album_widget", so lookup matches that string and not one
         * derived from the constant name.
         */
        DesignAlbumWidget("photo_album_widget"),
        Youtube("youtube"),
        Error("error"),
        Unknown("");

        companion object {
            @JvmStatic
            fun lookup(kind: String): Kind? {
                // Scans all constants with an exact, case-sensitive match and returns null when
                // none fits, e.g. "text" gives Text but "Text" gives null.
                return values().find { it.value == kind }
            }
        }
    }

    companion object {

        /**
         * A null lookup result and Unknown have no branch of their own, so both end as an
         * UnknownNode and generate does not fail on an unrecognized kind.
         */
        @JvmStatic
        fun generate(theme: Theme, ob: JSONObject): Node {
            val kind = Node.Kind.lookup(ob.optString("kind"))
            val node = when (kind) {
                Node.Kind.Anchor -> {
                    Anchor()
                }
                Node.Kind.Text,
                Node.Kind.EscapedChar,
                Node.Kind.Strong,
                Node.Kind.Emphasis,
                Node.Kind.Color,
                Node.Kind.Link -> {
                    // An inline node whose first child is an image becomes a linked image node
                    ob.optJSONArray("children")?.let {
                        // Only the first child is checked: children [s3image, text] take the image
                        // path, while [text, s3image] stay a TextNode.
                        if (it.length() > 0 && it.optJSONObject(0).optString("kind") == Node.Kind.S3Image.value) {
                            it
                        } else {
                            null
                        }
                    }?.let {
                        // This return leaves generate directly, so the image node is loaded from
                        // the child object instead of ob, and the final loadFrom(ob) is skipped.
                        return S3ImageNode().loadFrom<S3ImageNode>(it.optJSONObject(0)).also {
                            // The link target comes from the parent's data.href, not from the
                            // image child.
                            it.linkUrl = ob.optJSONObject("data").optString("href")
                        }
                    } ?: TextNode(theme)
                }
                Node.Kind.LineBreak -> {
                    LineBreakNode()
                }
                Node.Kind.S3Image -> {
                    S3ImageNode()
                }
                Node.Kind.BoxImage -> {
                    BoxImageNode()
                }
                Node.Kind.Paragraph -> {
                    ParagraphNode(theme)
                }
                Node.Kind.Header1 -> {
                    Header1Node(theme)
                }
                Node.Kind.Header2 -> {
                    Header2Node(theme)
                }
                Node.Kind.Quote -> {
                    QuoteNode(theme)
                }
                Node.Kind.LinkButton -> {
                    LinkButtonNode(theme)
                }
                Node.Kind.Box -> {
                    BoxNode(theme)
                }
                Node.Kind.ShareWidget -> {
                    ShareWidgetNode(theme)
                }
                Node.Kind.ImageGrid -> {
                    ImageGridNode(theme)
                }
                Node.Kind.PhotoWidget -> {
                    PhotoWidgetNode(theme)
                }
                Node.Kind.UserWidget -> {
                    UserWidgetNode(theme)
                }
                Node.Kind.SalonWidget -> {
                    SalonWidgetNode(theme)
                }
                Node.Kind.PhotoListWidget -> {
                    PhotoListWidgetNode(theme)
                }
                Node.Kind.PhotoSearchWidget -> {
                    PhotoSearchWidgetNode(theme)
                }
                Node.Kind.DesignAlbumWidget -> {
                    DesignAlbumWidgetNode(theme)
                }
                Node.Kind.Youtube -> {
                    YoutubeNode()
                }
                Node.Kind.Error -> {
                    ErrorNode(theme)
                }
                else -> {
                    UnknownNode()
                }
            }
            // Every node chosen by the when, including TextNode and UnknownNode, is filled from
            // the same JSON object.
            return node.loadFrom(ob)
        }
    }

    /**
     * The cast to T is unchecked, so asking for the wrong subclass fails not here but where the
     * caller uses the result as T.
     */
    fun <T : Node> loadFrom(ob: JSONObject): T {
        load(ob)
        @Suppress("UNCHECKED_CAST")
        return this as T
    }

    /**
     * Reads the subclass's fields from the node's JSON object; overrides such as PhotoNode's call
     * super.load first.
     */
    protected abstract fun load(ob: JSONObject)
}
