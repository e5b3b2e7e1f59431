package jp.pelvofen.app.view.article

import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.fragment.article.ArticleDetailFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.model.artilcles.node.SalonWidgetItem
import jp.pelvofen.app.model.common.AbstractEventCallback
import jp.pelvofen.app.model.common.EventCallback
import jp.pelvofen.app.model.common.EventObserver
import jp.pelvofen.app.model.common.FilterEvent
import jp.pelvofen.app.model.common.FilterEventObserver
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.HeartbeatSensible
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowArticleSalonBinding

/**
 * The salon card of an article's salon widget: image, name, budget, station, headline, booking
 * labels and the bookmark button with its count. heartbeat is the widget holder the card lives in.
 */
class SalonDataLayoutHolder(private val heartbeat: HeartbeatSensible, binding: RowArticleSalonBinding) :
  NBHolder<SalonWidgetItem, RowArticleSalonBinding, ArticleDetailFragment>(binding) {

  private var bookmarkObserver: EventObserver? = null

  init {
    register(binding.imgSalon) { m -> view.set(m.salon.value.image, NBImage.Size._480.width, heartbeat) { image -> image.get_q85_Url(NBImage.Size._480) } }
    register(binding.txtName) { m -> view.text = m.salon.value.name }
    // A missing budget gives empty text, which hides the price row.
    register(binding.txtPrice) { m -> m.salon.value.budget?.rangeText.orEmpty().let { text ->
      view.text = text
      setVisible(text.isNotEmpty())
    } }
    register(binding.txtStation) { m -> view.update(m.salon) }
    register(binding.txtIntroduction) { m -> view.text = m.salon.value.headline }
    val bookmarkBinder = register(binding.btnBookmark) { m -> view.update(m.salon) }
    register(binding.layoutBookmark) { m ->
      state = BinderState.Visible
      view.setOnClickListener {
        // The toggle target is the button, while the click is taken on the whole bookmark layout.
        bookmarkBinder.view.toggle(m.salon, parent.homeActivity, parentHeartbeat = heartbeat)
      }
    }
    register(binding.txtBookmarkCount) { m -> view.text = ViewUtil.formatSI(m.salon.bookmarkCount) }
    register(binding.txtBooking) { m -> view.update(m.salon.value.booking) }
  }

  /**
   * Nulling the field after unregistering makes a second release a no-op.
   */
  private fun releaseBookmarkObserver(session: PelvofenSession) {
    bookmarkObserver?.let { session.salonBookmarkedIds.unregisterObserver(it) }
    bookmarkObserver = null
  }

  override fun onHolderClick(model: SalonWidgetItem) {
    (parent as HomeChildFragment<*, *>).replaceFragment(SalonFragment::class.java, SalonFragment.arguments(model.salon.value.id))
  }

  override fun notifyItemChanged(model: SalonWidgetItem) {
    super.notifyItemChanged(model)
    // Swap the bookmark observer over to the salon now bound to this holder
    PelvofenSession.instance { session ->
      releaseBookmarkObserver(session)
      // The observer is keyed by the bound salon's id, so events reach only this card.
      val callback = EventCallback<FilterEvent<*, *>>(this) { _, _ -> notifyItemChanged(model) }
      bookmarkObserver = FilterEventObserver<Int>(model.salon.value.id).apply {
        eventClass = FilterEvent::class.java
        @Suppress("UNCHECKED_CAST")
        _callback = callback as AbstractEventCallback<Any>
        session.salonBookmarkedIds.registerObserver(this)
      }
    }
  }
}
