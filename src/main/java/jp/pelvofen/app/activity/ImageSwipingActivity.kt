/*
 * Shows a set of images in a grid under a titled toolbar. start() packs the model's items as a
 * Parcelable array under "list" plus a title into the intent extras, and onAfterCreate sets the
 * title and passes those same extras as arguments to ImageSwipingFragment.
 */
package jp.pelvofen.app.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.widget.Toolbar
import jp.pelvofen.app.model.ImageSwiping
import jp.pelvofen.databinding.ActivityFragmentsBinding

class ImageSwipingActivity : AbstractFragmentActivity<ActivityFragmentsBinding>() {

    companion object {
        @JvmStatic
        fun start(activity: Activity, model: ImageSwiping, title: String = "画像一覧") {
            val intent = Intent(activity, ImageSwipingActivity::class.java)
            activity.startActivity(intent.putExtras(Bundle().also {
                it.putParcelableArray("list", model.toList().toTypedArray())
                it.putString("title", title)
            }))
        }
    }

    override val toolbar: Toolbar get() = binding.toolBar
    override fun generateViewBinding(inflater: LayoutInflater): ActivityFragmentsBinding {
        return ActivityFragmentsBinding.inflate(inflater)
    }

    override fun onAfterCreate(bundle: Bundle?) {
        super.onAfterCreate(bundle)
        // Falls back to "画像一覧" both when the key is missing and when extras itself is null.
        title = intent.extras?.getString("title", "画像一覧") ?: "画像一覧"

        // Runs whether or not bundle is null, so the fragment is replaced on recreation too.
        replaceFragment(ImageSwipingFragment::class.java, intent.extras)
    }
}
