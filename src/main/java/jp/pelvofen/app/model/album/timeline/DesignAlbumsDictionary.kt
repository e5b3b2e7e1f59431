/*
 * Keeps one album timeline per id string and creates it on first request, picking the concrete
 * class from that id. get reads the id from the bundle and returns the cached timeline if there is
 * one. Otherwise it builds the matching subclass from the same bundle, stores it under its id and
 * returns it. An unknown id raises AssertionError.
 */
package jp.pelvofen.app.model.album.timeline

import android.os.Bundle
import jp.pelvofen.app.model.common.ItemCache

class DesignAlbumsDictionary private constructor() : ItemCache<String, AbstractDesignAlbums>() {

    override fun put(item: AbstractDesignAlbums) {

        put(item.id, item)
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T : AbstractDesignAlbums> get(bundle: Bundle): T {

        val id = bundle.getString("design_album_timeline_id") ?: throw AssertionError("illegal operation")

        get(id)?.let { return it as T }

        val timeline: AbstractDesignAlbums

        // Exact ids are tested before the prefix branches, and the prefixes do not overlap; for
        // example, following_design_album_timeline does not start with design_album_timeline.
        when {

            id == "seasonal_design_album_timeline" -> {

                timeline = SeasonalDesignAlbums(bundle)
            }

            id == "my_design_album_timeline" -> {

                timeline = MyDesignAlbums(bundle)
            }

            id == "bookmarked_design_album_timeline" -> {

                timeline = BookmarkedDesignAlbums(bundle)
            }

            id == FollowingUserAlbums.TIMELINE_ID -> {

                timeline = FollowingUserAlbums(bundle)
            }

            id == "recommended_design_album_timeline" -> {

                timeline = RecommendedDesignAlbums(bundle)
            }

            id.startsWith(DesignAlbums.TIMELINE_ID) -> {

                timeline = DesignAlbums(bundle)
            }

            id.startsWith("pickup_design_album_timeline") -> {

                timeline = PickupDesignAlbums(bundle)
            }

            id.startsWith("salon_design_album_timeline") -> {

                timeline = SalonDesignAlbums(bundle)
            }

            id.startsWith(DesignSearchResultAlbums.TIMELINE_ID) -> {

                timeline = DesignSearchResultAlbums(bundle)
            }


            else -> throw AssertionError("illegal operation")
        }

        put(timeline)

        return timeline as T
    }


    companion object {

        private var instance: DesignAlbumsDictionary? = null

        fun instance(): DesignAlbumsDictionary {

            if (instance == null) {

                instance = DesignAlbumsDictionary()
            }

            return instance!!
        }
    }
}
