/*
 * Timeline model for designs posted by one user. bundle stores the user ID with the Posted kind.
 * The constructor reads that ID back, rejects values below 1, and requestParameter sends it as
 * user_id.
 */
package jp.pelvofen.kotlin.model.photo

import android.os.Bundle
import jp.pelvofen.kotlin.util.BundleParser

class UserPostedDesignTimelineModel(parser: BundleParser) : DesignTimelineModel(parser) {
    companion object {
        @JvmStatic
            /**
             * @param userId :: ユーザID
             * @param identify :: 判別用ID
             */
        fun bundle(userId: Long, identify: String = id(userId)): Bundle = DesignTimelineModel.bundle(DesignTimelineKind.Posted, identify).apply {
            putLong("user_id", userId)
        }

        @JvmStatic
        fun id(userId: Long): String = "${DesignTimelineKind.Posted.name}.$userId"
    }

    val userId: Long = let {
        val uid = parser.getLong("user_id")
        // Fails at construction, so a model never exists without a usable user ID.
        if (uid < 1) throw IllegalArgumentException("user id is empty.")
        uid
    }

    override fun requestParameter(addParam: (name: String, value: Any?) -> Unit) = addParam("user_id", userId)
}
