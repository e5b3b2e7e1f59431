/*
 * Binds the two buttons at the top of salon search, one for reservation history and one for
 * bookmarked salons. Each click logs an event and then asks AppUtils.requestLogin, passing an
 * Action that names the destination. A true result ends the click there. Otherwise the parent is
 * cast to HomeChildFragment and the target fragment replaces the current one. Both initializers
 * apply the same rounded light styling.
 */
package jp.pelvofen.app.view.salon.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.salon.SalonRelatedFavoritesFragment
import jp.pelvofen.app.fragment.salon.reservation.ReservationHistoryFragment
import jp.pelvofen.app.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonSearchTopShortcutBinding

class SalonSearchTopShortcutHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<SalonSearchTopShortcutItem, RowSalonSearchTopShortcutBinding, SalonSearchFragment>(
        RowSalonSearchTopShortcutBinding.inflate(inflater, viewGroup, false)) {

    companion object : HolderFactory<SalonSearchTopShortcutHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SalonSearchTopShortcutHolder(viewGroup, inflater)
    }

    init {
        register(binding.btnHistory) {
            view.setOnClickListener {
                FirebaseManager.Event.send(FirebaseManager.Event.ActionTapSearchSalonTopBtnReserve)
                // The second Action argument is the literal string "null", not a Kotlin null.
                val action = Action(Action.Kind.SalonReservationHistory, "null")
                // When requestLogin returns true the handler exits without navigating; only false
                // lets the replacement below run.
                if (AppUtils.requestLogin(parent, action = action)) return@setOnClickListener

                (parent as HomeChildFragment<*, *>).replaceFragment(ReservationHistoryFragment::class.java, Bundle())
            }
        }.initializer {
            view.editAppearance {
                // Corner value 8 with R.color.light, identical to the bookmarked button so both
                // look the same.
                editCorner(8, R.color.light)
            }
        }

        register(binding.btnBookmarked) {
            view.setOnClickListener {
                FirebaseManager.Event.send(FirebaseManager.Event.ActionTapSearchSalonTopBtnFavorite)
                val action = Action(Action.Kind.SalonBookmarkedScreen, "null")
                if (AppUtils.requestLogin(parent, action = action)) return@setOnClickListener

                (parent as HomeChildFragment<*, *>).replaceFragment(SalonRelatedFavoritesFragment::class.java, SalonRelatedFavoritesFragment.arguments())
            }
        }.initializer {
            view.editAppearance {
                editCorner(8, R.color.light)
            }
        }
    }
}
