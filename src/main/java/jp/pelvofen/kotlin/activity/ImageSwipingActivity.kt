/*
 * Opens a titled image grid. The companion start copies every item of an ImageSwiping model into a
 * Parcelable array and sends it, with a title, as intent extras. onAfterCreate sets the screen
 * title and passes those same extras on as the arguments of ImageSwipingFragment.
 */
package jp.pelvofen.kotlin.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import jp.pelvofen.kotlin.model.ImageSwipeItem
import jp.pelvofen.kotlin.model.ImageSwiping

class ImageSwipingActivity : AbstractFragmentActivity() {

    companion object {
        @JvmStatic
        fun start(activity: Activity, model: ImageSwiping, title: String = "画像一覧") {
            val intent = Intent(activity, ImageSwipingActivity::class.java)
            val bundle = Bundle()
            // The model is only iterable, so its items are collected here because
            // putParcelableArray needs an array.
            val list: MutableList<ImageSwipeItem> = mutableListOf()
            for (item in model) {
                list.add(item)
            }
            // The "list" key must match the key that ImageSwipingFragment.firstLoading reads.
            bundle.putParcelableArray("list", list.toTypedArray())
            bundle.putString("title", title)
            activity.startActivity(intent.putExtras(bundle))
        }
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)
        // Falls back to the default title when there are no extras or no "title" entry.
        title = intent.extras?.getString("title", "画像一覧") ?: "画像一覧"

        val args = intent.extras
        replaceFragment(ImageSwipingFragment::class.java, args)
    }
}
