/*
 * Binds a menu row whose badge shows how many salons are bookmarked, with separate binders for the
 * icon, title and badge. The badge binder subscribes an observer to the shared
 * CountOfSalonsBookmarked singleton, so the badge text and visibility follow the count, and
 * onDestroy removes that subscription. At most one observer is held at a time, because each rebind
 * drops the previous one before it may add a new one.
 */
package jp.pelvofen.app.view.menu

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.salon.CountOfSalonsBookmarked
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowMenusMessageItemBinding

class SalonBookmarkedMenuItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractMenuItemHolder<RowMenusMessageItemBinding>(
    RowMenusMessageItemBinding.inflate(inflater, viewGroup, false),
) {

    /**
     * Each access goes through instance(), so every use reads whatever the singleton returns at
     * that moment.
     */
    private val countOfSalonsBookmarked: CountOfSalonsBookmarked
        get() = CountOfSalonsBookmarked.instance()

    /**
     * Holds the currently registered badge observer, or null when the item is disabled or not yet
     * bound; rebinds and onDestroy use it to unregister.
     */
    private var observer: AbstractObserver? = null

    init {
        register(binding.imgIcon) { updateIcon(it) }
        register(binding.txtTitle) { updateTitle(it) }
        register(binding.txtBadge) { model ->
            observer?.run {
                countOfSalonsBookmarked.unregisterObserver(this)
            }
            observer = null
            // A disabled item hides the badge and leaves no observer registered.
            if (!model.enabled) {
                setVisible(false)
                return@register
            }
            // Keep the badge in sync with the bookmarked salon count
            val badgeObserver = AbstractObserver(this@SalonBookmarkedMenuItemHolder) {
                this@register.setVisible(countOfSalonsBookmarked.count > 0)
                this@register.view.text = countOfSalonsBookmarked.count.toString()
            }
            countOfSalonsBookmarked.registerObserver(badgeObserver)
            observer = badgeObserver
            // Applies the current count right away instead of waiting for a notification: a count
            // of 0 hides the badge, and a count of 3 shows "3".
            setVisible(countOfSalonsBookmarked.count > 0)
            view.text = countOfSalonsBookmarked.count.toString()
        }
            .initializer {
                // Initial state is a red rounded background with corner 8, hidden until a bind
                // decides visibility.
                view.editAppearance {
                    editCorner(8, R.color.red)
                }
                view.gone()
            }
    }

    override fun onDestroy() {
        observer?.run {
            countOfSalonsBookmarked.unregisterObserver(this)
        }
        super.onDestroy()
    }

    companion object : HolderFactory<SalonBookmarkedMenuItemHolder> {

        override fun generate(
            viewGroup: ViewGroup,
            inflater: LayoutInflater
        ): SalonBookmarkedMenuItemHolder {
            return SalonBookmarkedMenuItemHolder(viewGroup, inflater)
        }
    }
}
