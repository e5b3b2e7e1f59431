/*
 * Binds two switches to the low-quality-image and video-autoplay preferences. Each switch is set
 * from the stored value, then writes every toggle straight back to prefs.
 */
package jp.pelvofen.kotlin.fragment.menu

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.SwitchCompat

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.common.HomeFragment
import jp.pelvofen.view.annotation.ById

class TrafficPreferencesFragment : HomeChildFragment<HomeFragment>() {

    @ById(R.id.switch_image_quality) lateinit var switchImageQuality: SwitchCompat
    @ById(R.id.switch_video_auto_play) lateinit var switchVideo: SwitchCompat

    override val layoutResourceId: Int
        get() = R.layout.fragment_traffic_preferences

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // The stored value is applied before the listener is attached, so this initial assignment
        // does not trigger a write back to prefs.
        switchImageQuality.isChecked = prefs.designImageLowQualityEnabled
        // Each change is saved at once, with no confirmation and no way to undo.
        switchImageQuality.setOnCheckedChangeListener { compoundButton, b ->
            prefs.designImageLowQualityEnabled = b
        }

        switchVideo.isChecked = prefs.designVideoAutoPlayEnabled
        switchVideo.setOnCheckedChangeListener { compoundButton, b ->
            prefs.designVideoAutoPlayEnabled = b
        }
    }
}
