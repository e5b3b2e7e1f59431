/*
 * Timeline model for one album. bundle stores the album id, and the model reads it back and sends
 * it as the request's id parameter.
 */
package jp.pelvofen.kotlin.model.photo

import android.os.Bundle
import jp.pelvofen.kotlin.util.BundleParser

open class DesignAlbumTimelineModel (parser: BundleParser): DesignTimelineModel(parser) {
    companion object {
        @JvmStatic
        fun bundle(
            albumId: Int,
            kind: DesignTimelineKind = DesignTimelineKind.Album
        ): Bundle {
            // The key joins the kind name and the album id; for example, Album with id 12 gives
            // Album.12.
            val s = "%s.%d".format(kind.name, albumId)
            val bundle = DesignTimelineModel.bundle(kind, s)
            bundle.putInt("albumId", albumId)
            return bundle
        }
    }

    val albumId: Int = parser.getInt("albumId")

    override fun requestParameter(adder: (name: String, value: Any?) -> Unit) {
        adder("id", albumId)
    }
}
