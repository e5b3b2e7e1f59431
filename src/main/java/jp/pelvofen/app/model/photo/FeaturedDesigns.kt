/*
 * Pages through the featured list endpoint as a shared timeline of FeaturedDesignItem. Each record
 * is paired with the FeaturedTimeline that DesignTimelineDictionary holds under its id and
 * "history". An empty timeline is filled from the record's photos, which also go into PhotoCache.
 * loadFrom stores each page along with its scrolling key.
 */
package jp.pelvofen.app.model.photo

import jp.pelvofen.app.api.generated.PhotoListFeatured
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.photo.timeline.FeaturedTimeline
import jp.pelvofen.app.util.cache.PhotoCache

class FeaturedDesigns : TimelineModel<FeaturedDesignItem>(), RequestCancelable by RequestCancelEntity() {

    companion object {
        private var instance: FeaturedDesigns? = null
        @JvmStatic
        fun instance(): FeaturedDesigns = instance ?: FeaturedDesigns().also { instance = it }
    }

    override fun getElementId(element: FeaturedDesignItem): Number = element.value.id

    override fun <Model : PagingListModel<FeaturedDesignItem>> onPaging(callback: ResultCallback<Model>) {
        // An empty scrollingKey is sent as null to request the first page. The key in the response
        // goes to loadFrom for the next call.
        PhotoListFeatured.api.call(PhotoListFeatured.Request(scrollingKey.let { if (it.isNotEmpty()) it else null }), cancelable = this)
                .success { response ->
                    loadFrom(
                            response.data.scrollingKey,
                            response.data.items.map { record ->
                                val timelineKey = FeaturedTimeline.bundle(record.id, "history")
                                // Throws ClassCastException if the dictionary returns any other
                                // type for this key.
                                val timeline = DesignTimelineDictionary.instance().get(timelineKey) as FeaturedTimeline
                                timeline.run {
                                    // A timeline that already has entries is kept as it is, so a
                                    // repeated record does not reset it.
                                    if (isEmpty()) {
                                        val photos = record.photos
                                        val items: List<Photo> = photos.map {
                                            Photo(it).also { photo ->
                                                PhotoCache.instance().put(photo)
                                            }
                                        }
                                        loadFrom(null, items)
                                    }
                                }
                                FeaturedDesignItem(record, timeline)
                            }
                    )
                    // The cast holds only when callers ask for FeaturedDesigns or one of its
                    // supertypes.
                    @Suppress("UNCHECKED_CAST")
                    callback.notifySuccess(this@FeaturedDesigns as Model)
                }
                .error {
                    callback.notifyFailure(it)
                }
    }
}
