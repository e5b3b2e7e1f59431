/*
 * Shows a bookmark toggle button for an article and reflects whether the session lists its id as
 * bookmarked. Binding the button hides the progress view and sets a click listener. On click, the
 * listener shows progress and asks the session to toggle the article. When the callback finishes,
 * progress is hidden and the parent's RecyclerView adapter is told its whole data set changed.
 */
package jp.pelvofen.app.view.article

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesArticleNestedArticleRecord
import jp.pelvofen.app.fragment.article.ArticleDetailFragment
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowArticleBookmarkBinding

class BookmarkButtonHolder(
  viewGroup: ViewGroup,
  inflater: LayoutInflater
) : NBHolder<BookmarkArticle, RowArticleBookmarkBinding, ArticleDetailFragment>(
  RowArticleBookmarkBinding.inflate(
    inflater,
    viewGroup,
    false
  )
) {

  init {
    register(binding.btnRequest) { model ->
      binding.progress.gone()
      view.setOnClickListener {
        PelvofenSession.instance {
          binding.progress.visible()
          it.articleBookmarkedIds.toggle(model.article, parent, object : ResultCallback<ServicesArticleNestedArticleRecord>(
            this@BookmarkButtonHolder
          ) {
            override fun finish() {
              binding.progress.gone()
              parent.recyclerView.adapter?.notifyDataSetChanged()
            }
          })
        }
      }
    }
  }

  private fun updateBookmark(model: ServicesArticleNestedArticleRecord) {
    PelvofenSession.instance {
      // The icon, the label and apply all follow this one check against the session's bookmarked
      // ids.
      val check = it.articleBookmarkedIds.contains(model.id)
      binding.btnRequest.setIcon(if (check) R.drawable.icon_like_on else R.drawable.icon_like_off)
      binding.btnRequest.text = if (check) "お気に入り済み" else "お気に入りに追加する"
      binding.btnRequest.apply(check)
    }
  }

  override fun notifyItemChanged(model: BookmarkArticle) {
    super.notifyItemChanged(model)
    updateBookmark(model.article)
  }

  /**
   * Factory that creates this holder from a parent view group and inflater.
   */
  companion object : HolderFactory<BookmarkButtonHolder> {
    override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): BookmarkButtonHolder {
      return BookmarkButtonHolder(viewGroup, inflater)
    }
  }
}
