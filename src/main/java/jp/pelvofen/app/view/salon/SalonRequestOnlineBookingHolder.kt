/*
 * Shows a salon's online-booking request panel and lets the user add or withdraw their own
 * request. notifyItemChanged stores the model, shows the spinner and hides retry, then calls
 * fetch. On success, updateViews draws the title, like icon, requester count, up to ten
 * overlapping user icons and the button. On failure, the button is hidden and retry is shown. The
 * button's click calls the stored model's toggle and redraws from the returned info. Retry binds
 * the same model again, which starts a new fetch.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesSalonsOnline_booking_acceptance_requestOnlineBookingAcceptanceRequestInfo
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.OnlineBookingAcceptanceRequestInfoModel
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowUserIconBinding
import jp.pelvofen.databinding.SalonRequestBookingBinding

class SalonRequestOnlineBookingHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        NBHolder<OnlineBookingAcceptanceRequestInfoModel, SalonRequestBookingBinding, HomeChildFragment<*, *>>(SalonRequestBookingBinding.inflate(inflater, viewGroup, false)) {
    /**
     * Set in notifyItemChanged before the fetch starts; the button's click handler does nothing
     * while this is still null.
     */
    private var infoModel: OnlineBookingAcceptanceRequestInfoModel? = null

    companion object : HolderFactory<SalonRequestOnlineBookingHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SalonRequestOnlineBookingHolder(viewGroup, inflater)
    }

    init {
        binding.progress.gone()
        // A tap on retry binds the same model again, which restarts the whole fetch through
        // notifyItemChanged.
        register(binding.includeButtonRetry.btnRetry) { model ->
            view.setOnClickListener {
                notifyItemChanged(model)
            }
        }
        itemView.editAppearance {
            editCorner(4, R.color.secondary_100)
        }
        binding.layoutIconsContainer.editAppearance {
            editCorner(4, R.color.windowBackground)
        }
        binding.btnRequest.editAppearance {
            editCorner(32, R.color.light)
            editStroke(R.color.primary_400)
        }
    }

    /**
     * Called after both a fetch and a toggle, so it rebuilds everything from the response: it
     * clears the icon row and sets a new click listener each time rather than adding to the old
     * ones.
     */
    fun updateViews(model: ServicesSalonsOnline_booking_acceptance_requestOnlineBookingAcceptanceRequestInfo) {
        binding.txtRequestTitle.apply {
            // When requested is true, the button offers to cancel the request, so the title, icon
            // and colours all switch together.
            text = if (model.requested) "リクエストを取り消す" else "ネット予約を導入してほしい"
            setTextColor(ViewUtil.getColor(if (model.requested) R.color.primaryMiddle else R.color.primary_400))
        }
        binding.imgIcon.setImageBitmap(ViewUtil.getVectorDrawableBitmap(if (model.requested) R.drawable.icon_like_off else R.drawable.icon_like_on, ViewUtil.getColor(if (model.requested) R.color.secondary_500 else R.color.primary_400)))
        binding.txtCount.text = "${model.count}人がネット予約の導入を望んでいます"
        binding.layoutIcons.run {
            // Icons are square with a side of one ninth of windowWidth; with a windowWidth of
            // 1080, each icon is 120 and overlaps the previous one by 60.
            val size = windowWidth / 9
            // Drops the icons from the previous call so repeated updates don't stack rows.
            removeAllViews()
            // At most 10 icons, each overlapping the previous one by half its size
            model.icons.filterIndexed { index, _ -> index < 10 }.forEachIndexed { i, icon ->
                val holder = UserIconHolder(this@SalonRequestOnlineBookingHolder.parent.layoutInflater, size)
                // The view has no layout params before addView, so LinearLayout gives it
                // LinearLayout.LayoutParams; the cast below depends on that.
                addView(holder.itemView)
                holder.notifyItemChanged(icon)
                // The first icon keeps its start margin, so the row begins flush.
                if (i > 0) {
                    (holder.itemView.layoutParams as LinearLayout.LayoutParams).apply {
                        marginStart = -(size / 2)
                    }
                }
            }
        }
        // The icon row is hidden when nobody has asked yet (count is 0).
        binding.layoutIconsContainer.visibility = ViewUtil.getVisible(model.count > 0)
        binding.btnRequest.run {
            editAppearance {
                editCorner(32, R.color.light)
                // The stroke colour follows the requested state, in step with the title colour.
                editStroke(if (model.requested) R.color.secondary_400 else R.color.primary_400)
            }
            setOnClickListener {
                val infoModel = infoModel ?: return@setOnClickListener
                // Ignores the tap while the model's toggleRequest flag is set, or when
                // AppUtils.requestLogin returns true for the parent.
                if (infoModel.toggleRequest || AppUtils.requestLogin(this@SalonRequestOnlineBookingHolder.parent)) return@setOnClickListener
                // The spinner replaces the button until finish puts it back.
                binding.progress.visible()
                binding.layoutButton.gone()
                infoModel.toggle(object : ResultCallback<ServicesSalonsOnline_booking_acceptance_requestOnlineBookingAcceptanceRequestInfo>(this@SalonRequestOnlineBookingHolder) {
                    // The toggle response carries the new requested flag, count and icons, so the
                    // whole panel is redrawn from it.
                    override fun success(response: ServicesSalonsOnline_booking_acceptance_requestOnlineBookingAcceptanceRequestInfo) = updateViews(response)

                    override fun finish() {
                        binding.progress.gone()
                        binding.layoutButton.visible()
                    }
                })
            }
        }
    }

    override fun notifyItemChanged(model: OnlineBookingAcceptanceRequestInfoModel) {
        super.notifyItemChanged(model)
        binding.progress.visible()
        binding.includeButtonRetry.btnRetry.gone()
        // Paired with unregister in finish, so the model stays registered only while the fetch is
        // running.
        register(model)
        infoModel = model
        model.fetch(object : ResultCallback<ServicesSalonsOnline_booking_acceptance_requestOnlineBookingAcceptanceRequestInfo>(this@SalonRequestOnlineBookingHolder) {
            override fun success(response: ServicesSalonsOnline_booking_acceptance_requestOnlineBookingAcceptanceRequestInfo) {
                updateViews(response)
                // The button is shown only after a fetch succeeds; failure keeps it hidden and
                // offers retry instead.
                binding.btnRequest.visible()
            }

            override fun failure() {
                binding.btnRequest.gone()
                binding.includeButtonRetry.btnRetry.visible()
            }

            override fun finish() {
                binding.progress.gone()
                unregister(model)
            }
        })
    }

    /**
     * Draws one requester icon as a square of iconSize; the image URL is also asked for at that
     * width.
     */
    private inner class UserIconHolder(inflater: LayoutInflater, private val iconSize: Int) : NBHolder<NBImage, RowUserIconBinding, HomeChildFragment<*, *>>(RowUserIconBinding.inflate(inflater, null, false)) {
        init {
            register(binding.iconUser) { model ->
                view.layoutParams.apply {
                    width = iconSize
                    height = iconSize
                }
                view.set(model, iconSize, this@UserIconHolder) { imageModel -> imageModel.get_q85_Url(width = iconSize) }
            }
        }
    }
}
