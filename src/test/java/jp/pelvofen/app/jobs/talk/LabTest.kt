package jp.pelvofen.app.jobs.talk

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatSpinner
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleNodesNodeRecord
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord
import jp.pelvofen.app.fragment.article.ArticleDetailFragment
import jp.pelvofen.app.fragment.article.ArticleSearchFragment
import jp.pelvofen.app.fragment.article.ArticleTrendFragment
import jp.pelvofen.app.fragment.article.BookmarkedArticleFragment
import jp.pelvofen.app.fragment.lab.LabArticleListFragment
import jp.pelvofen.app.fragment.lab.PelvofenLabFragment
import jp.pelvofen.app.model.artilcles.node.ImageGridNode
import jp.pelvofen.app.model.artilcles.node.TextNode
import jp.pelvofen.app.view.article.ImageGridWidgetHolder
import jp.pelvofen.stubs.o
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 19: the Lab tab and the articles (lists, search, bookmarks, detail). */
class LabTest : TalkJobTest() {

  /** Job 19: /lab/trend lists both trend articles, 人気順 the more viewed first; one opens with its content and widgets, its bookmark persists and the Lab's bookmark list shows only it. */
  @Test
  fun labListsArticlesOpensOneAndBookmarksIt() {
    loginAs(1)
    val home = home("/lab/trend")
    val list = shown(home, LabArticleListFragment::class.java)
    waitText(list.binding.mainList, "オフィスネイル特集")
    // 人気順 (weekly_pv) touched in the order drop-down: the more viewed オフィスネイル特集 comes first
    val order = row(list.binding.mainList, "最新順").findViewById<AppCompatSpinner>(R.id.txt_order)!!
    order.adapter.getDropDownView(1, null, order).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
    order.setSelection(1)
    waitTicking("人気順") { texts(list.binding.mainList).let { t -> t.indexOfFirst { "オフィスネイル特集" in it } in 0 until t.indexOfFirst { "今季のトレンドネイル" in it } } }
    row(list.binding.mainList, "今季のトレンドネイル").performClick()
    val detail = shown(home, ArticleDetailFragment::class.java)
    waitText(detail.binding.mainList, "ピンクとベージュが人気です。")
    // its widgets: a salon card, a salon gone from the server, a menu, and a salon's menus
    listOf("渋谷ネイル", "サロン情報は削除されました", "アート10本", "ワンカラー").forEach { waitText(detail.binding.mainList, it) }
    find(detail.binding.mainList, "お気に入りに追加する").also { assertTrue("the bookmark button takes taps", it.isEnabled) }.performClick()
    waitTicking("bookmark stored") { 1 in server.store.users[1]!!.articleBookmarks }
    waitText(detail.binding.mainList, "お気に入り済み")

    back(home)
    shown(home, PelvofenLabFragment::class.java).binding.btnBookmark.performClick()
    val marked = shown(home, BookmarkedArticleFragment::class.java)
    waitText(marked.requireView(), "今季のトレンドネイル")
    assertTrue(texts(marked.requireView()).none { "オフィスネイル特集" in it })
  }

  /** Job 19: an article's share widget whose url holds a '%' that starts no escape shows that url as it is, and the article opens. */
  @Test
  fun shareWidgetShowsUrlWithPlainPercent() {
    val url = "https://service.example/campaign/50%off/article/4"
    @Suppress("UNCHECKED_CAST")
    (server.store.articles as MutableMap<Int, JsonObject>)[2] =
      JsonObject(server.store.articles[2]!! + o("widgets" to listOf(o("kind" to "share_widget", "data" to o("url" to url)))))
    guest()
    val detail = shown(home("/article/2"), ArticleDetailFragment::class.java)
    waitText(detail.binding.mainList, "オフィスネイル特集")
    waitText(detail.binding.mainList, url)
  }

  /** Job 19 rules (article/search conditions): the Lab's salon-work page lists by tag value; the search finds by word; a word nothing has shows the empty state. */
  @Test
  fun articleSearchConditions() {
    guest()
    val work = shown(home("/lab/salonwork"), LabArticleListFragment::class.java).binding.mainList
    waitText(work, "セルフネイルのやり方")
    assertTrue(texts(work).none { "今季のトレンドネイル" in it })

    val home = home("/trend/")
    shown(home, ArticleTrendFragment::class.java).binding.txtKeyword.performClick()
    val search = shown(home, ArticleSearchFragment::class.java)
    search.binding.editKeyword.setText("オフィス")
    search.binding.editKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    waitText(search.binding.mainList, "オフィスネイル特集")
    assertTrue(texts(search.binding.mainList).none { "今季のトレンドネイル" in it })

    search.binding.editKeyword.setText("存在しない言葉")
    search.binding.editKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    waitTicking("empty state") { texts(search.binding.mainList).none { "オフィスネイル特集" in it } && search.binding.includeEmptyState.root.isShown }
  }

  private val theme = ServicesArticleThemeArticleThemeRecord("#333333", "#000000", "#111111", "#222222", "#444444", "#555555", "#666666", "#777777", "#888888", "#999999", 1, "theme")
  private fun node(kind: CoreArticlesNodesKind, vararg children: ServicesArticleNodesNodeRecord, data: Map<String, String> = emptyMap()) =
    ServicesArticleNodesNodeRecord(kind, children.toList(), data, emptyList())

  /** Job 19 (article text): a link "詳しくは" then bold "こちら" in it keeps "こちら" bold: the text after the first keeps its own style. */
  @Test
  fun styledTextAfterTextKeepsItsOwnStyle() {
    val link = TextNode(theme).loadFrom<TextNode>(node(CoreArticlesNodesKind.LINK,
      node(CoreArticlesNodesKind.TEXT, data = mapOf("text" to "詳しくは")),
      node(CoreArticlesNodesKind.STRONG, node(CoreArticlesNodesKind.TEXT, data = mapOf("text" to "こちら"))),
      data = mapOf("href" to "https://pelvofen.jp/article/1")))
    val after = link.textNodeChildren.single()
    assertEquals("こちら", after.data)
    assertTrue("こちら stays bold", after.strongEnabled)
  }

  /** Job 19 (article image grid): the grid has a row for each started run of its columns, so 2 images in 3 columns take 1 row and 7 take 3. */
  @Test
  fun imageGridHasARowPerColumnsOfImages() {
    fun grid(images: Int) = ImageGridNode(theme).loadFrom<ImageGridNode>(node(CoreArticlesNodesKind.IMAGE_GRID,
      *Array(images) { node(CoreArticlesNodesKind.S3IMAGE, data = mapOf("id" to "${it + 1}")) }, data = mapOf("cols" to "3")))
    val holder = ImageGridWidgetHolder(FrameLayout(app), LayoutInflater.from(app))
    assertEquals(listOf(1, 3), listOf(grid(2), grid(7)).map { holder.getRow(it) })
  }
}
