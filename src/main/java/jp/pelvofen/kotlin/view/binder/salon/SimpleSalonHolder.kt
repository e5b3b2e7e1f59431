/*
 * Binds a SimpleSalon to the row_salon layout by passing its salon to an inner SalonHolder built
 * over the same item view, then setting the row's start, end and bottom margins to space. A tap
 * sends moveEventForSalonDetail when it is set, then replaces the parent's screen with
 * SalonFragment for the salon's id. Subclasses change the inner holder's kind, the event and the
 * margin through the three open properties.
 */
package jp.pelvofen.kotlin.view.binder.salon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.view.adapter.binder.SalonHolder
import jp.pelvofen.kotlin.view.binder.AbstractHolder

open class SimpleSalonHolder<Parent : HomeChildFragment<*>> : AbstractHolder<SimpleSalon, Parent> {
    constructor(viewGroup: ViewGroup, inflater: LayoutInflater) :
            this(inflater.inflate(R.layout.row_salon, viewGroup, false))

    constructor(itemView: View) : super(itemView)

    protected open val disabledBookmark = false
    protected open val moveEventForSalonDetail: FirebaseManager.Event? = null
    protected open val space: Int
        get() = px(16)

    /**
     * Created on first bind. Its kind is DisableBookmark when disabledBookmark is true, otherwise
     * SalonHolder's own kind.
     */
    private val salonHolder: SalonHolder<Parent> by lazy {
        object : SalonHolder<Parent>(itemView, parentTraceable = parentTraceable) {
            override val kind: SalonHolder.Kind
                get() = if (this@SimpleSalonHolder.disabledBookmark) SalonHolder.Kind.DisableBookmark else super.kind
        }
    }

    override fun notifyItemChanged(model: SimpleSalon) {
        super.notifyItemChanged(model)
        salonHolder.notifyItemChanged(model.salon)
        (itemView.layoutParams as RecyclerView.LayoutParams).apply {
            marginStart = space
            marginEnd = space
            bottomMargin = space
        }
    }

    override fun onHolderClick(model: SimpleSalon) {
        moveEventForSalonDetail?.send()
        parent.replaceFragment(SalonFragment::class.java, SalonFragment.arguments(model.salon.id))
    }

}
