/*
 * Binds two switches on the traffic settings screen to the image low-quality and video autoplay
 * preferences. Each switch takes its state from the stored value first and then gets a listener
 * that writes any change straight back. Because the initial setting happens before the listener
 * exists, it causes no write.
 */
package jp.pelvofen.app.fragment.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.common.HomeFragment
import jp.pelvofen.databinding.FragmentTrafficPreferencesBinding

class TrafficPreferencesFragment : HomeChildFragment<FragmentTrafficPreferencesBinding, HomeFragment>() {
    override fun generateViewBinding(inflater: LayoutInflater): FragmentTrafficPreferencesBinding {
        return FragmentTrafficPreferencesBinding.inflate(inflater, null, false)
    }

    override val toolbar: Toolbar get() = binding.toolBar

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        binding.switchImageQuality.isChecked = prefs.designImageLowQualityEnabled

        // Writes on every toggle with no confirmation or batching, so the preference changes at
        // once.
        binding.switchImageQuality.setOnCheckedChangeListener { buttonView, isChecked ->
            prefs.designImageLowQualityEnabled = isChecked
        }

        binding.switchVideoAutoPlay.isChecked = prefs.designVideoAutoPlayEnabled

        binding.switchVideoAutoPlay.setOnCheckedChangeListener { buttonView, isChecked ->
            prefs.designVideoAutoPlayEnabled = isChecked
        }
    }
}
