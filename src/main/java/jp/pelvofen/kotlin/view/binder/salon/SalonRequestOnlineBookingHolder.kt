/*
 * Shows a salon page's online-booking request block: binding a request-info model starts a fetch,
 * and the fetched result is bound to an inner holder that shares the same item view. While the
 * fetch runs, the progress bar is shown. On success the request button is revealed; on failure it
 * is hidden and a retry button appears that rebinds the same model and fetches again. The inner
 * holder draws the label, like icon, supporter count and up to ten overlapping user icons. Its
 * button toggles the request through the fragment's model, then redraws from the toggle response.
 */
package jp.pelvofen.kotlin.view.binder.salon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.api.salon.OnlineBookingAcceptanceRequestInfo
import jp.pelvofen.kotlin.api.salon.OnlineBookingAcceptanceRequestInfoModel
import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState.Gone
import jp.pelvofen.kotlin.view.binder.BinderState.Visible

/**
 * ネット予約 お店ページ
 */
class SalonRequestOnlineBookingHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<OnlineBookingAcceptanceRequestInfoModel, SalonFragment>(inflater.inflate(R.layout.salon_request_booking, viewGroup, false)) {
    val progressHolder = Binder<ProgressBar>(R.id.progress).initializer { state = Gone }
    /**
     * Read from the parent fragment's model on every access, not from the model passed to
     * notifyItemChanged; the toggle click in the inner holder uses this one.
     */
    val infoModel: OnlineBookingAcceptanceRequestInfoModel
        get() = parent.model.originModel.onlineBookingAcceptanceRequestInfo
    val toggleButtonBinder = Binder<View>(R.id.btn_request)
    /**
     * The listener is reset on each bind and captures that bind's model, so a retry refetches the
     * same model that failed.
     */
    private val btnRetryBinder = Binder<Button>(R.id.btn_retry).initializer { state = Gone }.update { infoModel ->
        view.setOnClickListener { this@SalonRequestOnlineBookingHolder.notifyItemChanged(infoModel) }
    }

    /**
     * Binds the same itemView as this holder, so its binders find views inside this layout;
     * parentTraceable hands it this holder's parent fragment.
     */
    private val viewHolder: ViewHolder = ViewHolder(itemView).also { it.parentTraceable = { parent } }

    init {
        put(progressHolder)
        put(toggleButtonBinder)
        put(btnRetryBinder)
    }

    override fun notifyItemChanged(model: OnlineBookingAcceptanceRequestInfoModel) {
        super.notifyItemChanged(model)

        // Retry is hidden before the fetch starts, so it cannot be pressed again while this fetch
        // is running.
        progressHolder.state = Visible
        btnRetryBinder.state = Gone

        model.fetch(object : ResultCallback<OnlineBookingAcceptanceRequestInfo>(this) {
            override fun success(response: OnlineBookingAcceptanceRequestInfo) {
                viewHolder.notifyItemChanged(response)
                toggleButtonBinder.state = Visible
            }

            // On failure the request button and the retry button swap visibility; finish hides the
            // progress bar.
            override fun failure() {
                toggleButtonBinder.state = Gone
                btnRetryBinder.state = Visible
            }

            override fun finish() {
                progressHolder.state = Gone
            }
        })
    }

    private inner class ViewHolder(itemView: View) : AbstractHolder<OnlineBookingAcceptanceRequestInfo, SalonFragment>(itemView) {
        init {
            val titleBinder = Binder<TextView>(R.id.txt_request_title).update { infoModel ->
                view.setText(if (infoModel.requested) "リクエストを取り消す" else "ネット予約を導入してほしい")
                view.setTextColor(ViewUtil.getColor(if (infoModel.requested) R.color.primaryMiddle else R.color.primary_400))
            }
            val buttonBinder = Binder<View>(R.id.layout_button)
            put(titleBinder)
            put(buttonBinder)
            put<ImageView>(R.id.img_icon) { infoModel ->
                view.setImageBitmap(ViewUtil.getVectorDrawableBitmap(if (infoModel.requested) R.drawable.icon_like_off else R.drawable.icon_like_on, ViewUtil.getColor(if (infoModel.requested) R.color.secondary_500 else R.color.primary_400)))
            }
            put<TextView>(R.id.txt_count) { infoModel -> view.setText("${infoModel.count}人がネット予約の導入を望んでいます") }
            put<LinearLayout>(R.id.layout_icons) { infoModel ->
                val size = windowWidth / 9

                // This lambda runs on every bind, so the old icons are cleared first; otherwise a
                // rebind after a toggle would append a second row.
                view.removeAllViews()
                // At most 10 icons, each overlapping the previous one by half its size
                infoModel.icons.filterIndexed { index, mediaImage -> index < 10 }.forEachIndexed { index, mediaImage ->
                    UserIconHolder(parent.layoutInflater, size).also {
                        view.addView(it.itemView)
                        it.notifyItemChanged(mediaImage)
                        // The margin is set only after addView, because adding the child to the
                        // LinearLayout gives it LinearLayout.LayoutParams, which the cast relies
                        // on. Example: windowWidth 1080 gives size 120, so every icon after the
                        // first gets a start margin of -60.
                        if (index > 0) {
                            (it.itemView.layoutParams as LinearLayout.LayoutParams).marginStart = -(size / 2)
                        }
                    }
                }
            }
            // A count of zero or less hides the whole icon area.
            put<View>(R.id.layout_icons_container) { it -> state = if (it.count <= 0) Gone else Visible }
            put<RelativeLayout>(R.id.btn_request) { model ->
                view.background = ViewUtil.getDrawable(if (model.requested) R.drawable.bg_request_online_booking_on else R.drawable.bg_request_online_booking_off)
                view.setOnClickListener {
                    // The guard reads the fragment-level infoModel, not the model bound here, and
                    // the click does nothing while its toggleRequest is true.
                    if (!infoModel.toggleRequest) {
                        // Toggling goes ahead only when requestLogin returns false.
                        if (!AppUtils.requestLogin(parent)) {
                            progressHolder.state = Visible
                            // The button area stays hidden during the call, so a second toggle is
                            // impossible until finish shows it again.
                            buttonBinder.state = Gone
                            infoModel.toggle(object : ResultCallback<OnlineBookingAcceptanceRequestInfo>(this@SalonRequestOnlineBookingHolder) {
                                override fun success(response: OnlineBookingAcceptanceRequestInfo) {
                                    // Only the inner holder is rebound, so the outer fetch is not
                                    // repeated.
                                    this@ViewHolder.notifyItemChanged(response)
                                }

                                override fun finish() {
                                    progressHolder.state = Gone
                                    buttonBinder.state = Visible
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    companion object : HolderFactory<SalonRequestOnlineBookingHolder> {
        /**
         * Through HolderFactory, creates a holder that inflates salon_request_booking without
         * attaching it to viewGroup.
         */
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonRequestOnlineBookingHolder {
            return SalonRequestOnlineBookingHolder(viewGroup, inflater)
        }
    }
}
