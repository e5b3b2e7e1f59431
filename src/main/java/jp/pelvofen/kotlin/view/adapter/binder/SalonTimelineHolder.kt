/*
 * Binds a salon timeline row: the salon part is handed to a SalonHolder built over the same item
 * view, and a horizontal list below it shows the item's schedules through CalenderHolder. On each
 * bind the holder subscribes to the session's bookmarked salon ids, filtered by the salon's id, so
 * a bookmark change rebinds only the salon part. The previous subscription is dropped first, and
 * dropped again on destroy. Subclasses change the kind, the bookmark event and the detail move
 * event by overriding the three open properties.
 */
package jp.pelvofen.kotlin.view.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.common.EventCallback
import jp.pelvofen.kotlin.model.common.EventObserver
import jp.pelvofen.kotlin.model.common.FilterEvent
import jp.pelvofen.kotlin.model.common.FilterEventObserver
import jp.pelvofen.kotlin.model.salon.SalonTimelineItem
import jp.pelvofen.kotlin.model.salon.reservation.Schedule
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.AnimationDisabledLinearLayoutManager
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.binder.AbstractHolder

open class SalonTimelineHolder : AbstractHolder<SalonTimelineItem, HomeChildFragment<*>> {
    companion object : HolderFactory<SalonTimelineHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonTimelineHolder {
            return SalonTimelineHolder(viewGroup, inflater)
        }
    }

    private var bookmarkObserver: EventObserver? = null

    protected open val moveEventForSalonDetail: FirebaseManager.Event? = null
    protected open val kind = SalonHolder.Kind.Timeline
    protected open val bookmarkEvent = FirebaseManager.Event.SalonBookmark

    /**
     * Built lazily because it reads this holder's open properties, including
     * moveEventForSalonDetail as a constructor argument. A subclass's overrides are only
     * initialized after this class's constructor, so creating it eagerly during init could see
     * their values unset.
     */
    val salonHolder by lazy {
        object : SalonHolder<HomeChildFragment<*>>(itemView, moveEventForSalonDetail, parentTraceable) {
            override val kind: Kind
                get() = this@SalonTimelineHolder.kind
            override val bookmarkEvent: FirebaseManager.Event
                get() = this@SalonTimelineHolder.bookmarkEvent
        }
    }

    constructor(itemView: View) : super(itemView)

    constructor(parent: ViewGroup, inflater: LayoutInflater) :
            this(inflater.inflate(R.layout.row_salon, parent, false))

    init {
        val dividerDrawable = ViewUtil.getDrawable(R.drawable.divider_cream)

        // Each bind builds a new adapter from the item's schedules, with Schedule rows created by
        // CalenderHolder.
        put<RecyclerView>(R.id.recyclerview) { item: SalonTimelineItem ->
            setVisible(View.GONE, item.schedules.isNotEmpty())

            view.adapter = AbstractRecyclerAdapter(
                RecyclerItemHolderGenerator(parent.layoutInflater, parentTraceable).also {
                    it.register(Schedule::class.java, CalenderHolder.Companion)
                },
                item.schedules
            )
        }.initializer {
            view.layoutManager = AnimationDisabledLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            view.addItemDecoration(DividerItemDecoration(context,
                DividerItemDecoration.HORIZONTAL).also {
                // If the drawable cannot be loaded, the decoration keeps its default divider.
                if (dividerDrawable != null) it.setDrawable(dividerDrawable)
            })
        }
    }

    private fun releaseBookmarkObserver(session: PelvofenSession) {
        bookmarkObserver?.let { session.salonBookmarkedIds.unregisterObserver(it) }
        bookmarkObserver = null
    }

    override fun notifyItemChanged(model: SalonTimelineItem) {
        super.notifyItemChanged(model)

        PelvofenSession.instance { session ->
            val that = this@SalonTimelineHolder
            // Holders are recycled across items, so the observer from the previous bind is removed
            // first. Otherwise bookmark changes for the earlier salon would keep rebinding this
            // row.
            releaseBookmarkObserver(session)

            val callback = EventCallback<FilterEvent>(that) { _, _ ->
                that.salonHolder.notifyItemChanged(model.salon)
            }
            bookmarkObserver = FilterEventObserver<FilterEvent>(model.salon.id).apply {
                eventClass = FilterEvent::class.java
                _callback = callback
            }.also {
                session.salonBookmarkedIds.registerObserver(it)
            }
        }

        // Binds the salon part right away; it does not wait for any bookmark event.
        salonHolder.notifyItemChanged(model.salon)
    }

    override fun onHolderClick(model: SalonTimelineItem) {
        super.onHolderClick(model)

        salonHolder.onHolderClick(model.salon)
    }

    override fun onDestroy() {
        super.onDestroy()

        salonHolder.onDestroy()

        // Unregisters the bookmark observer so the session no longer calls back into a destroyed
        // holder.
        PelvofenSession.instance {
            releaseBookmarkObserver(it)
        }

    }
}
