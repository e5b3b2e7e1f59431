/*
 * Reuses the album-strip row from SnapAlbumsHolder and replaces only its title. The title puts the
 * seasonal model's name in front of a fixed Japanese suffix.
 */
package jp.pelvofen.app.view.photo.album

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.model.album.timeline.SeasonalDesignAlbums
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.ViewBinder

class SeasonAlbumsHolder(viewGroup:ViewGroup, inflater: LayoutInflater) : SnapAlbumsHolder(viewGroup, inflater) {

    /**
     * Lets a holder generator build this subclass through generate, in the same way
     * SnapAlbumsHolder registers SnapAlbumItemHolder.
     */
    companion object:HolderFactory<SeasonAlbumsHolder>{
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SeasonAlbumsHolder(viewGroup,inflater)
    }

    override fun ViewBinder<AppCompatTextView, TimelineModel<Wrap<ServicesPhotosAlbumRecordPhotoAlbumRecord>>>.updateTitle(model: TimelineModel<Wrap<ServicesPhotosAlbumRecordPhotoAlbumRecord>>) {
        // The cast throws ClassCastException unless the timeline model is a SeasonalDesignAlbums.
        // For example, a name X becomes X followed by the suffix.
        view.text = "%sのおすすめアルバム".format((model as SeasonalDesignAlbums).name)
    }
}
