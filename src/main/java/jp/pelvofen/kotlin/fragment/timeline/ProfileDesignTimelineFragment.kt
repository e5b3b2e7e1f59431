/*
 * Shows one user's posted designs as a date-sectioned timeline, and puts that user's id from the
 * model into the page-view name.
 */
package jp.pelvofen.kotlin.fragment.timeline

import android.os.Bundle

import jp.pelvofen.kotlin.model.photo.UserPostedDesignTimelineModel
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.view.binder.AbstractDesignHolder

class ProfileDesignTimelineFragment : DateSectionTimelineFragment<UserPostedDesignTimelineModel>() {
    companion object {
        /**
         * The bundle comes from the model, so the model can read the user id back from it.
         */
        @JvmStatic
        fun arguments(userId: Long): Bundle = UserPostedDesignTimelineModel.bundle(userId)
    }

    /**
     * Rebuilt on each read; user id 42 gives "id.profile.photos?id=42".
     */
    override val pv: PV?
        get() = PV("id.profile.photos?id=${model.originModel.userId}")

    override val timelineMode: AbstractDesignHolder.PhotoTimelineMode
        get() = AbstractDesignHolder.PhotoTimelineMode.UserDetail

    override val horizontalCol: Int
        get() = 4

    override val verticalCol: Int
        get() = 3
}
