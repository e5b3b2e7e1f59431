/*
 * Full-screen dialog with three NbButtons for checking switch styles. Each click on a button
 * alternates it between its active and inactive style and label. Each button keeps its own flag,
 * held in a local variable that its click listener captures.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import jp.pelvofen.app.view.common.NbButton
import jp.pelvofen.databinding.DialogDebugButtonListBinding

class ButtonListDialog : NBDialog<DialogDebugButtonListBinding>() {
    companion object {
        fun show(parent: DialogParent) {
        }
    }
    override val fullScreenEnabled: Boolean = true
    override fun generateViewBinding(inflater: LayoutInflater): DialogDebugButtonListBinding {
        return DialogDebugButtonListBinding.inflate(inflater, null, false)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // Starts true, so the first click applies SwitchActive with "switch active button" and
        // sets the flag to false. The second click applies SwitchInactive, and so on. The flag
        // lasts only as long as this created view.
        var active = true
        binding.switchInactive.setOnClickListener {
            binding.switchInactive.apply(
                if (active) NbButton.Style.SwitchActive else NbButton.Style.SwitchInactive
            )
            binding.switchInactive.setText(
                if (active) "switch active button" else "switch inactive button"
            )
            active = !active
        }
        // The same toggle for the icon variant, with its own flag so the buttons do not affect
        // each other.
        var iconActive = true
        binding.switchIconInactive.setOnClickListener {
            binding.switchIconInactive.apply(
                if (iconActive) NbButton.Style.SwitchIconActive else NbButton.Style.SwitchIconInactive
            )
            binding.switchIconInactive.setText(
                if (iconActive) "switch icon active button" else "switch icon inactive button"
            )
            iconActive = !iconActive
        }
        // The same toggle for the follow variant.
        var followActive = true
        binding.switchFollowInactive.setOnClickListener {
            binding.switchFollowInactive.apply(
                if (followActive) NbButton.Style.SwitchFollowActive else NbButton.Style.SwitchFollowInactive
            )
            binding.switchFollowInactive.setText(
                if (followActive) "switch follow active button" else "switch follow inactive button"
            )
            followActive = !followActive
        }

    }

}
