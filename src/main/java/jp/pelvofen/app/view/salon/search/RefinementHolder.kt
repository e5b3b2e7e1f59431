/*
 * Binds a row of search refinement controls to a Refinement model. Each control registers a binder
 * that rereads the model's conditions, and each toggle by the user writes back through one of the
 * model's setters. Listeners are detached before the checked state is set, so that rebinding does
 * not fire them. The reservable switch and the instant checkbox share the notifyInstant flag. The
 * switch pushes its state into the checkbox, and the flag stops the checkbox's listener from also
 * reporting that change.
 */
package jp.pelvofen.app.view.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.fragment.dialog.SalonSearchConditionsDialog
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonSearchRefinementBinding

class RefinementHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<Refinement, RowSalonSearchRefinementBinding, SalonSearchConditionsDialog>(RowSalonSearchRefinementBinding.inflate(inflater, viewGroup, false)) {

    init {
        arrayOf(binding.txtBookmarkTitle, binding.dividerBookmark).forEach { view ->
            register(view) {
                setVisible(prefs.userIsMember)
            }
        }
        binding.viewFrame.editAppearance {
            editCorner(4, R.color.secondary_100)
        }
        register(binding.switchBookmark) { model ->
            setVisible(prefs.userIsMember)
            // With the listener removed, setting isChecked from the model below does not count as
            // a tap and is not written back.
            view.setOnCheckedChangeListener (null)
            view.isChecked = model.conditions.bookmarkedOnly
            view.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // When requestLogin returns true, the toggle is not applied. updatable(model)
                    // is called instead, and no event is sent and no setter runs.
                    if (AppUtils.requestLogin(parent)) {
                        updatable(model)
                        return@setOnCheckedChangeListener
                    }
                    FirebaseManager.Event.ActionTapSalonSearchFavoriteOnly.send()
                }
                model.setBookmarkedOnly(isChecked)
            }
        }
        // Suppresses instant-only updates while the reservable switch drives the checkbox
        var notifyInstant = true
        register(binding.instantCheckbox) { model ->
            view.setOnCheckedChangeListener(null)
            view.isEnabled = model.conditions.reservableOnly
            view.isChecked = model.conditions.instantOnly
            view.setOnCheckedChangeListener { _, isChecked ->
                synchronized(this@RefinementHolder){
                    // While the reservable switch is driving the checkbox, the flag is false, so
                    // both the analytics event and setInstantOnly are skipped.
                    if (notifyInstant) {
                        if (isChecked) {
                            FirebaseManager.Event.ActionTapSalonSearchInstantOnly.send()
                        } else {
                            // Unchecking the instant checkbox sends the reservable-only event, not
                            // an instant event.
                            FirebaseManager.Event.ActionTapSalonSearchReservableOnly.send()
                        }
                        model.setInstantOnly(isChecked)
                    }
                }
            }
        }.initializer {
            // The checkbox starts disabled. Binding then enables it only when reservableOnly is
            // set.
            view.isEnabled = false
        }
        register(binding.switchCheckIn) { model ->
            view.setOnCheckedChangeListener (null)
            view.isChecked = model.conditions.checkIn
            view.setOnCheckedChangeListener { _, isChecked ->
                model.setCheckIn(isChecked)
            }
        }
        register(binding.switchReservable) { model ->
            view.setOnCheckedChangeListener (null)
            view.isChecked = model.conditions.reservableOnly
            view.setOnCheckedChangeListener { _, isChecked ->
                synchronized(this@RefinementHolder){
                    notifyInstant = false
                }
                // Turning reservable on checks and enables the checkbox, and turning it off
                // unchecks and disables it. Instant is therefore only on while reservable is on.
                binding.instantCheckbox.isChecked = isChecked
                binding.instantCheckbox.isEnabled = isChecked
                model.setReservableOnly(isChecked)
                synchronized(this@RefinementHolder){
                    // The flag is restored after setReservableOnly, so later direct taps on the
                    // checkbox notify again.
                    notifyInstant = true
                }
            }
        }
        register(binding.switchCanPayOnline) { model ->
            view.setOnCheckedChangeListener (null)
            view.isChecked = model.conditions.canPayOnline
            view.setOnCheckedChangeListener { _, isChecked ->
                model.setCanPayOnline(isChecked)
            }
        }
    }

    companion object: HolderFactory<RefinementHolder> {
        override fun generate(viewGroup: ViewGroup,
                              inflater: LayoutInflater
        ): RefinementHolder {
            return RefinementHolder(viewGroup, inflater)
        }
    }
}
