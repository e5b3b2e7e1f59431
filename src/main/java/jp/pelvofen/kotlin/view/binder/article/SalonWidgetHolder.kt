/*
 * Shows a salon embedded in an article as a row, and overrides the icon and message of its
 * DisappearHolder base with a trash icon and a removed-salon notice. The row itself is a lazily
 * built inner holder whose binders fill the image, name, price, station, headline, bookmark state
 * and count, and booking label from one Salon. On each rebind the inner holder re-subscribes to
 * the session's bookmarked-salon ids for the bound salon's id, so a bookmark event for that salon
 * triggers another rebind. Clicking the row opens that salon's screen.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.fragment.article.ArticleDetailFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.artilcles.node.SalonWidgetNode
import jp.pelvofen.kotlin.model.common.EventCallback
import jp.pelvofen.kotlin.model.common.EventObserver
import jp.pelvofen.kotlin.model.common.FilterEvent
import jp.pelvofen.kotlin.model.common.FilterEventObserver
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.BookingLabelView
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.ReservableMarkView
import jp.pelvofen.kotlin.view.SalonBookmarkButton
import jp.pelvofen.kotlin.view.StationView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState

class SalonWidgetHolder(viewGroup: ViewGroup, inflater: LayoutInflater): DisappearHolder<Salon, SalonWidgetNode>(viewGroup, inflater) {
    companion object : HolderFactory<SalonWidgetHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SalonWidgetHolder(viewGroup, inflater)
    }

    override val iconId = R.drawable.ic_btn_trash
    override val message = "サロン情報は削除されました"

    /**
     * Built on first access, so the row layout is inflated only when needed; it is inflated with
     * no parent root and is not attached.
     */
    override val dataLayoutHolder: AbstractHolder<Salon, ArticleDetailFragment> by lazy {
        object: AbstractHolder<Salon, ArticleDetailFragment>(inflater.inflate(R.layout.row_article_salon, null, false)) {
            private var bookmarkObserver: EventObserver? = null

            init {
                put<NBImageDraweeView>(R.id.img_salon) { m -> view.set(m.image, NBImage.Size._480.width, this@SalonWidgetHolder) { image -> image.get_q85_Url(NBImage.Size._480) } }
                put<ReservableMarkView>(R.id.img_reservation) { m -> view.update(m.booking) }
                put<TextView>(R.id.txt_name) { m -> view.text = m.name }
                // A null budget gives an empty text, and an empty text hides the price view. For
                // example, budget null becomes "" and the view is hidden.
                put<TextView>(R.id.txt_price) { m -> m.budget?.rangeText.orEmpty().let { text ->
                    view.text = text
                    setVisible(conditions = text.isEmpty().not())
                } }
                put<StationView>(R.id.txt_station) { m -> view.update(m) }
                put<TextView>(R.id.txt_introduction) { m -> view.text = m.headline }
                // Created before the layout_bookmark binder so that its click listener can reach
                // this button; it is only registered afterwards at the later put.
                val bookmarkBinder = Binder<SalonBookmarkButton>(R.id.btn_bookmark).update { m -> view.update(m) }
                put<View>(R.id.layout_bookmark) { m ->
                    state = BinderState.Visible
                    view.setOnClickListener {
                        // Toggles the salon captured at bind time. A rebind replaces the listener,
                        // so it always acts on the current model.
                        bookmarkBinder.view.toggle(m, parent.homeActivity, heartbeat = this@SalonWidgetHolder)
                    }
                }
                put(bookmarkBinder)
                put<TextView>(R.id.txt_bookmark_count) { m -> view.text = ViewUtil.formatSI(m.bookmarkCount) }
                put<BookingLabelView>(R.id.txt_booking) { m -> view.update(m.booking) }
            }

            /**
             * Unregisters any previous observer from the session set, then clears the field. When
             * no observer is registered, it only clears the field.
             */
            private fun releaseBookmarkObserver(session: PelvofenSession) {
                bookmarkObserver?.let { session.salonBookmarkedIds.unregisterObserver(it) }
                bookmarkObserver = null
            }

            override fun onHolderClick(model: Salon) {
                (parent as HomeChildFragment).replaceFragment(SalonFragment::class.java, SalonFragment.arguments(model.id))
            }

            override fun notifyItemChanged(model: Salon) {
                super.notifyItemChanged(model)
                // Swap the bookmark observer over to the salon now bound to this holder
                PelvofenSession.instance { session ->
                    releaseBookmarkObserver(session)
                    // Rebinds with the same model, which repeats this release-and-register cycle.
                    val callback = EventCallback<FilterEvent>(this) { _, _ -> notifyItemChanged(model) }
                    // The observer is keyed by the salon id, so events for other salons are
                    // filtered out.
                    bookmarkObserver = FilterEventObserver<FilterEvent>(model.id).apply {
                        eventClass = FilterEvent::class.java
                        _callback = callback
                        session.salonBookmarkedIds.registerObserver(this)
                    }
                }
            }
        }
    }
}
