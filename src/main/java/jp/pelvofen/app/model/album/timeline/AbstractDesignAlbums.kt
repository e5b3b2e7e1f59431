/*
 * Base for album timelines that are identified by a string id and a sort order. The companion
 * builds the Bundle that subclasses read back in their constructors, and each element is
 * identified by its wrapped record's id.
 */
package jp.pelvofen.app.model.album.timeline

import android.os.Bundle

import jp.pelvofen.app.api.generated.ServicesPhotosAlbumAlbumOrder
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.model.common.Wrap

abstract class AbstractDesignAlbums(val id: String, var order: ServicesPhotosAlbumAlbumOrder): TimelineModel<Wrap<ServicesPhotosAlbumRecordPhotoAlbumRecord>>(), RequestCancelable by RequestCancelEntity() {

    companion object {
        const val EXTRA_ID = "design_album_timeline_id"
        const val EXTRA_ORDER = "order"

        /**
         * The order defaults to BY_UPDATE_DATETIME. It is stored as a Serializable, so a reader
         * must cast it back, as BookmarkedDesignAlbums does.
         */
        fun bundle(id: String, order: ServicesPhotosAlbumAlbumOrder = ServicesPhotosAlbumAlbumOrder.BY_UPDATE_DATETIME): Bundle {
            return Bundle().apply {
                putString(EXTRA_ID, id)
                putSerializable(EXTRA_ORDER, order)
            }
        }
    }

    /**
     * Final, so every subclass identifies elements by the record id.
     */
    override final fun getElementId(element: Wrap<ServicesPhotosAlbumRecordPhotoAlbumRecord>): Number {
        return element.value.id
    }
}
