/*
 * Base for photo timelines, which identifies itself by an id read from its Bundle and keys
 * elements by photo id. Subclasses may override the filter flag. remove and set change the list
 * under a lock on this timeline.
 */
package jp.pelvofen.app.model.photo.timeline

import android.os.Bundle
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.model.photo.Photo

/**
 * Designのタイムラインモデルです。
 */

abstract class DesignTimeline(val bundle: Bundle): TimelineModel<Photo>(), RequestCancelable by RequestCancelEntity() {

    /*
     * 定数
     */

    companion object {

        /* App Constant */

        const val EXTRA_ID = "timeline_id"

        /* Function */

        fun bundle(id: String) : Bundle {
            val bundle = Bundle()
            bundle.putString(EXTRA_ID, id)
            return bundle
        }
    }

    /*
     * プロパティ
     */

    val id = bundle.getString(EXTRA_ID) ?: throw AssertionError("illegal operation")

    /**
     * DesignSearchTimeline overrides this from its Bundle, and AlbumTimeline keeps false.
     */
    open val applyFilter = false

    /*
     * パッケージ関数
     */

    final override fun getElementId(element: Photo): Number = element.value.id

    /**
     * 指定IDの写真を削除し、更新を通知します。
     */

    fun remove(photoId: Int) {
        // If no photo has that id, the list is unchanged but an update is still notified.
        synchronized(lock = this, block = {
            find { it.value.id == photoId }?.let { remove(it) }
            notifyUpdate()
        })
    }

    /**
     * 同じIDの写真を差し替えます。
     */

    fun set(newPhoto: Photo) {
        // If no photo matches, the index is -1, so nothing is replaced and, unlike remove, no
        // update is notified.
        synchronized(lock = this, block = {
            val index = indexOf(find { it.value.id == newPhoto.value.id })
            if (index != -1) {
                set(index, newPhoto)
            }
        })
    }
}
