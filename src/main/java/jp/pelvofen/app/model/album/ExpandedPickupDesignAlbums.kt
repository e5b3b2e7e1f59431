/*
 * Copies at most the first ten albums of a PickupDesignAlbums and keeps its owner and photo ids;
 * dictionaryKey(5, 12) gives "pickup.5.12".
 */
package jp.pelvofen.app.model.album

import jp.pelvofen.app.model.common.ListModel

import kotlin.jvm.JvmStatic

class ExpandedPickupDesignAlbums(model: PickupDesignAlbums) : ListModel<DesignAlbum>() {

    val userId = model.ownerId
    val photoId = model.photoId

    init {
        addAll(model.filterIndexed { i: Int, designAlbum: DesignAlbum -> i < 10 })
    }

    companion object {

        @JvmStatic
        fun dictionaryKey(userId: Int, photoId: Int) = "pickup.$userId.$photoId"
    }
}
