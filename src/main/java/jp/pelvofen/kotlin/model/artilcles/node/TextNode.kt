/*
 * Parses a tree of inline text JSON into TextNode objects that carry text, bold, italic, colour
 * and link state. parseNode applies each node's kind to this instance and then walks its children
 * through parseChildren. Once this instance holds text, every later node becomes a new child
 * TextNode that inherits the link and style flags through takeOver. load runs the whole parse
 * while holding the instance's lock.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import jp.pelvofen.kotlin.model.artilcles.Theme
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class TextNode(val theme: Theme, kind: Kind = Kind.Text) : Node(kind), AnchorDelegate {
  /* 強調の有無 */
  var strongEnabled: Boolean = false
    private set
  /* 斜字の有無 */
  var emphasisEnabled: Boolean = false
    private set
  /* アンカーリンクの有無 */
  var linkUrl: String = ""
    private set

  /* 色の設定 */
  var color: String = theme.colorBaseText
    private set

  /* テキストノードを含む */
  val textNodeChildren: MutableList<TextNode> = ArrayList()
  /* テキスト */
  private var text: String = ""

  // region parse children

  protected fun parseChildren(array: JSONArray): TextNode {
    val count = array.length()
    if (count > 0) {
      for (i in 0 until count) {
        val o = array.optJSONObject(i)
        parseNode(o)
      }
    }
    return this
  }
// endregion


  // region implements interface Node

  @Throws(JSONException::class)
  override fun load(ob: JSONObject) {
    // Locks on the node so that two loads cannot interleave their writes to its fields.
    synchronized(this, {
      parseNode(ob)
    })
  }

  // endregion


  // region getters

  override val linkUrlStr: String
    get() = linkUrl

  val linkEnabled: Boolean
    get() = linkUrl.length > 0

  open val data: String
    get() = text

  // endregion

  fun takeOver(linkUrl: String,
               strongEnabled: Boolean,
               emphasisEnabled: Boolean) {
    this.linkUrl = linkUrl
    this.strongEnabled = strongEnabled
    this.emphasisEnabled = emphasisEnabled
  }

  @Throws(JSONException::class)
  protected fun parseNode(ob: JSONObject): TextNode {
    val rawKind = ob.optString("kind")
    // A node of an unrecognised kind is skipped along with its whole subtree, because the children
    // are never reached.
    val kind = Kind.lookup(rawKind) ?: return this

    val data = ob.optJSONObject("data")
    val children = ob.optJSONArray("children")

    /* 子要素を持つ場合は、TextNodeを持ち子要素は全て展開されて持つ */
    val hasChildElement = (text.length) > 0
    // Example: after a Text child sets text, a following Strong sibling becomes a separate
    // TextNode. Its flags are OR-ed with the parent's, and it keeps the parent's link unless it
    // has its own.
    if (hasChildElement) {
      val textNode = TextNode(theme)
      textNode.loadFrom(ob)
      textNode.takeOver(
          if (textNode.linkEnabled) textNode.linkUrl else linkUrl,
          strongEnabled || textNode.strongEnabled,
          emphasisEnabled || textNode.emphasisEnabled)
      textNodeChildren.add(textNode)
      return this
    }

    when (kind) {
    // 文字
      Kind.Text, Kind.EscapedChar -> text = data.optString("text", "")

    // 強調
      Kind.Strong -> strongEnabled = true

    // 斜字
      Kind.Emphasis -> emphasisEnabled = true

    // 色
      Kind.Color -> {
        // A non-numeric value throws NumberFormatException; a missing key gives theme.color(0).
        val number = data.optString("number", "0").toInt()
        color = theme.color(number)
      }

    // リンク
      Kind.Link -> linkUrl = data.optString("href")

      else -> {
      }
    }

    // 子要素をなめる
    if (children != null && children.length() > 0) {
      parseChildren(children)
    }

    return this
  }

}
