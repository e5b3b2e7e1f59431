/*
 * Implements MenuBookmarkDelegate. It binds a bookmark icon and button on a holder and watches the
 * session's bookmarked salon menu ids. The button's screen value is chosen from the type of the
 * holder's parent fragment; the button is hidden when no type matches, and a click toggles the
 * icon. registerBookmarkEventObserver first drops any earlier observer and then, through
 * PelvofenSession.instance, registers one keyed by the menu id. Only one observer is held at a
 * time, and unregisterBookmarkEventObserver removes it from the session.
 */
package jp.pelvofen.app.view.salon

import android.view.View
import jp.pelvofen.R
import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.fragment.practitioner.PractitionerDetailFragment
import jp.pelvofen.app.fragment.salon.SalonMenuBookmarkedFragment
import jp.pelvofen.app.fragment.salon.SalonMenuListFragment
import jp.pelvofen.app.model.common.AbstractEventCallback
import jp.pelvofen.app.model.common.EventCallback
import jp.pelvofen.app.model.common.EventObserver
import jp.pelvofen.app.model.common.FilterEvent
import jp.pelvofen.app.model.common.FilterEventObserver
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.model.session.SalonMenuBookmarkedArguments
import jp.pelvofen.app.util.HeartbeatSensible
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCircle
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.SalonMenuBookmarkButtonBinding

class MenuBookmarkEntity<M : MenuItem, P : NBFragment<*>> : MenuBookmarkDelegate<M, P> {
    /**
     * The one observer this entity has registered on salonMenuBookmarkedIds, or null when there is
     * none.
     */
    private var menuBookmarkedIdsObserver: EventObserver? = null

    override fun NBHolder<M, *, P>.registerBookmarkView(binding: SalonMenuBookmarkButtonBinding) {
        register(binding.iconBookmark) {
            view.update(it.value)
        }

        register(binding.btnBookmark) { model ->
            val screen = when (this@registerBookmarkView.parent) {
                is DesignDetailFragment<*> -> SalonMenuBookmarkedArguments.Screen.Design
                is SalonMenuListFragment -> SalonMenuBookmarkedArguments.Screen.Salon
                is SalonMenuBookmarkedFragment -> SalonMenuBookmarkedArguments.Screen.Bookmarked
                is PractitionerDetailFragment -> SalonMenuBookmarkedArguments.Screen.Practitioner
                else -> null
            }
            // Any parent outside the four listed types hides the button, yet the click listener is
            // still set with a null screen.
            setVisible(screen != null)
            view.setOnClickListener { onBookmarkClick(binding, model, screen, this@registerBookmarkView, it) }

        }.initializer {
            // Runs in the initializer and not per bind: a white circle with a gray stroke.
            view.editAppearance {
                editCircle(R.color.surface_white)
                editStroke(R.color.gray_200)
            }
        }
    }

    private fun onBookmarkClick(
        binding: SalonMenuBookmarkButtonBinding,
        item: MenuItem,
        screen: SalonMenuBookmarkedArguments.Screen?,
        holder: NBHolder<*, *, *>,
        view: View
    ) {
        // The parent must be an NBFragment whose safeActivity is an AbstractActivity, and it must
        // also be HeartbeatSensible. If not, the casts throw ClassCastException when the button is
        // clicked.
        binding.iconBookmark.toggle(
            item.value,
            screen,
            (holder.parent as NBFragment<*>).safeActivity as AbstractActivity<*>,
            holder.parent as HeartbeatSensible
        )
    }

    override fun registerBookmarkEventObserver(model: M, heartbeatSensible: HeartbeatSensible, callback: () -> Unit) {
        // Called first because the field holds only one observer. Without it, binding a new model
        // would leave the old menu's observer registered and calling back.
        unregisterBookmarkEventObserver()
        PelvofenSession.instance {
            observeBookmarks(model, heartbeatSensible, callback, it)
        }
    }

    private fun observeBookmarks(
        model: MenuItem,
        heartbeatSensible: HeartbeatSensible,
        callback: () -> Unit,
        session: PelvofenSession
    ) {
        // The event's arguments are ignored, so every event delivered to this observer just runs
        // the callback.
        val eventCallback = EventCallback<FilterEvent<*, *>>(heartbeatSensible) { _, _ ->
            callback.invoke()
        }
        // Keyed by the menu's id and typed to the generic FilterEvent class. The callback is cast
        // to AbstractEventCallback<Any> to fit the _callback field.
        val observer = FilterEventObserver<Int>(model.value.id)
        observer.eventClass = FilterEvent::class.java
        @Suppress("UNCHECKED_CAST")
        observer._callback = eventCallback as AbstractEventCallback<Any>
        session.salonMenuBookmarkedIds.registerObserver(observer)
        // Stored so the next register call or an unregister call can remove this exact observer.
        menuBookmarkedIdsObserver = observer
    }

    override fun unregisterBookmarkEventObserver() {
        PelvofenSession.instance {
            // Removed only if one is held. The field is cleared inside the session block, so it
            // stays set until the session instance is delivered.
            menuBookmarkedIdsObserver?.let {
                it1 -> it.salonMenuBookmarkedIds.unregisterObserver(it1)
            }
            menuBookmarkedIdsObserver = null
        }
    }
}
