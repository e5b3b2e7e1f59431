/*
 * Binds a salon's header: name, headline, bookmark button and bookmark count. When linkEnabled is
 * true, the name row gets a ripple foreground and a click that opens the SalonFragment for that
 * salon. The bookmark icon and colour come from whether the session's bookmarked ids contain the
 * salon id. Clicking, once requestLogin returns false, toggles the bookmark through the session.
 * When that finishes, the holder rebinds with the same Salon so the icon and count are drawn
 * again. The salon info area stays hidden until the first notifyItemChanged.
 */
package jp.pelvofen.app.view.salon.detail

import jp.pelvofen.R
import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.dialog.DialogParent
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.setSafeForeground
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.IncludeSalonDetailHeaderBinding

class SalonDetailHeaderHolder(binding: IncludeSalonDetailHeaderBinding, linkEnabled: Boolean) : NBHolder<Salon, IncludeSalonDetailHeaderBinding, HomeChildFragment<*, *>>(binding) {

    init {

        // With linkEnabled false the foreground is set to null, so the name row shows no ripple.
        this.binding.layoutName.setSafeForeground(if (linkEnabled) ViewUtil.getDrawable(R.drawable.ripple) else null)
        // Only registered when linked; otherwise this holder sets no click listener on the name
        // row.
        if (linkEnabled) {
            this.register(this.binding.layoutName) { model ->
                view.setOnClickListener { this@SalonDetailHeaderHolder.parent.replaceFragment(SalonFragment::class.java, SalonFragment.arguments(model.value.id)) }
            }
        }
        this.register(this.binding.txtName) { model -> view.setText(model.value.name) }
        this.register(this.binding.txtHeadline) { model -> view.setText(model.value.headline) }

        this.register(this.binding.btnBookmark) { salon ->
            PelvofenSession.instance {
                // Bookmark state is read inside the session callback, so the icon reflects the
                // session's ids, not a field on the Salon.
                val bookmarked = it.salonBookmarkedIds.contains(salon.value.id)
                view.setIcon(
                    if (bookmarked) R.drawable.icon_salon_bookmark_active else R.drawable.icon_salon_bookmark_inactive,
                    if (bookmarked) R.color.icon_yellow else R.color.icon_gray
                )
            }
            view.setOnClickListener {
                // The toggle runs only when requestLogin returns false; the SalonBookmark action
                // carries the salon id.
                if (!AppUtils.requestLogin(this@SalonDetailHeaderHolder.parent as DialogParent, action = Action(Action.Kind.SalonBookmark, salon.value.id))) {
                    PelvofenSession.instance {
                        it.salonBookmarkedIds.toggle(
                            salon,
                            this@SalonDetailHeaderHolder.parent.homeActivity as AbstractActivity<*>,
                            callback = object : ResultCallback<Salon>(this@SalonDetailHeaderHolder) {
                                override fun finish() {
                                    // Rebinds with the same Salon captured at bind time; the icon
                                    // is read again from the session, and the count again from
                                    // model.bookmarkCount.
                                    this@SalonDetailHeaderHolder.notifyItemChanged(salon)
                                }
                            }
                        )
                    }
                }
            }
        }
        // The count is taken from the model, not from the session's bookmarked ids.
        this.register(this.binding.txtBookmarkedCount) { model -> view.setText(model.bookmarkCount.toString()) }

        this.binding.layoutSalonInfo.gone()
    }

    override fun notifyItemChanged(model: Salon) {
        // Unlike the buttons row, the info area is shown before super runs the registered blocks.
        this.binding.layoutSalonInfo.visible()
        super.notifyItemChanged(model)
    }
}
