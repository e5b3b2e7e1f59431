/*
 * Timeline of designs related to one photo, keyed by a photo id in the fragment arguments.
 * arguments() builds the bundle through NeighboringTimelineModel.bundle. photoId is read lazily
 * from the "photo_id" key, so the bundle must store the id under that key for the page-view id to
 * carry it.
 */
package jp.pelvofen.kotlin.fragment.timeline

import android.os.Bundle
import android.view.View
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.photo.NeighboringTimelineModel
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.view.binder.AbstractDesignHolder
import kotlin.jvm.JvmStatic

class NeighboringDesignTimelineFragment : AbstractTimelineFragment<NeighboringTimelineModel>() {

    override val layoutResourceId: Int = R.layout.fragment_simple_refresh_list

    private val photoId: Long by lazy { safeArguments.getLong(EXTRA_PHOTO_ID) }

    /**
     * A getter, so a new PV is built on every read, unlike the stored pv values of sibling
     * fragments.
     */
    override val pv: PV
        get() = PV("id.design.neighboring_photos?id=$photoId")

    override val timelineMode: AbstractDesignHolder.PhotoTimelineMode
        get() = AbstractDesignHolder.PhotoTimelineMode.Top

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("一緒にいいね！されているデザイン")
    }

    companion object {

        private const val EXTRA_PHOTO_ID = "photo_id"

        @JvmStatic
        fun arguments(photoId: Long): Bundle {
            return NeighboringTimelineModel.bundle(photoId)
        }
    }

}
