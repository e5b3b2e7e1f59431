/*
 * Binds one MeetingEvent into a list row, showing its first image or a placeholder, its title, and
 * a state label whose text colour and background depend on whether the state is Accepting. A click
 * remembers the row's id for scroll restoration, shows this row's loading indicator and asks the
 * model for a URL. A successful reply opens that URL in an ACTION_VIEW intent through the parent
 * fragment's home activity, and finish hides the indicator again.
 */
package jp.pelvofen.kotlin.fragment.event

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.event.MeetingEvent
import jp.pelvofen.kotlin.util.InProgressDelegate
import jp.pelvofen.kotlin.util.InProgressEntity
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.LoadingHolder
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class MeetingEventHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<MeetingEvent, AbstractEventListFragment>(
        inflater.inflate(R.layout.row_meeting_event, viewGroup, false)
), InProgressDelegate by InProgressEntity() {

    /**
     * Gives adapters a factory that builds this holder from a parent and an inflater without
     * knowing its constructor.
     */
    companion object : HolderFactory<MeetingEventHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): MeetingEventHolder =
                MeetingEventHolder(viewGroup, inflater)
    }

    init {
        // Set in init, so the indicator exists before any click can reach showLoading in
        // onHolderClick.
        loadingHolder = LoadingHolder(itemView)

        // Only the first image is used; an empty list yields null and falls through to the
        // placeholder branch.
        put<NBImageDraweeView>(R.id.img, { item ->
            item.images.firstOrNull().let {
                when (it) {
                    // プレースホルダ画像を設定
                    null -> view.hierarchy.setPlaceholderImage(R.drawable.ic_no_image)
                    // サイズに応じたURLを生成
                    else -> view.set(it, NBImage.Size._200.width, this@MeetingEventHolder, { it.get_w_Url(NBImage.Size._200) })
                }
            }
        })

        put<AppCompatTextView>(R.id.txt_title, { item ->
            view.text = item.title
        })

        put<AppCompatTextView>(R.id.txt_state, { item ->
            view.text = item.state.title
            // Accepting gets light text; every other state gets secondary_500 text.
            view.setTextColor(ViewUtil.getColor(when(item.state) {
                MeetingEvent.State.Accepting -> R.color.light
                else -> R.color.secondary_500
            }))
            // Matches the text colour choice: Accepting gets the primary background and every
            // other state the secondary one.
            view.setBackgroundResource(when(item.state) {
                MeetingEvent.State.Accepting -> R.drawable.bg_corner_2_primary_300
                else -> R.drawable.bg_corner_2_secondary_300
            })
        })
    }

    override fun onHolderClick(model: MeetingEvent) {
        // スクロール位置を覚えておく
        parent.model.putRestorePosition(model.id)

        // ローディングを表示
        showLoading()
        // 直接URLを取得するためのAPIにリクエスト
        model.getUrl(object : ResultCallback<String>(this) {
            override fun success(response: String) {
                // The reply string is parsed directly as a URI and handed to whichever app handles
                // ACTION_VIEW.
                parent.homeActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(response)))
            }

            override fun finish() {
                // Pairs with the showLoading call made before the request.
                hideLoading()
            }
        })
    }
}
