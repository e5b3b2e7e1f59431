/*
 * Builds the top-screen snap row of recommended albums for one pickup. The title comes from
 * pickupName, and getSnapList trims the albums to the first ten. registerHolder maps each
 * DesignAlbum to a TopPickupAlbumHolder cell. onReload either reuses the albums already loaded or
 * pages them in. Tapping more logs an analytics event and opens PickupAlbumFragment for the same
 * pickupName.
 */
package jp.pelvofen.kotlin.view.adapter.binder.top

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.album.PickupAlbumFragment
import jp.pelvofen.kotlin.fragment.design.TopFragment
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.model.album.PickupAlbums
import jp.pelvofen.kotlin.model.common.AbstractListModel
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.binder.SnapItemsHolder

class TopPickupAlbumsHolder(
        viewGroup: ViewGroup,
        inflater: LayoutInflater
) : SnapItemsHolder<PickupAlbums, TopFragment>(inflater.inflate(R.layout.row_top_pickup_albums, viewGroup, false)) {


    init {
        // The title is formatted from pickupName, so a pickup named Spring shows Springのおすすめアルバム.
        put(R.id.txt_title) { model ->
            view.text = String.format("%sのおすすめアルバム", model.pickupName)
        }

    }

    override fun getSnapList(model: PickupAlbums): AbstractListModel<*> {
        val listModel = ListModel<DesignAlbum>()
        // filterIndexed keeps only indices 0 through 9: 25 albums give 10 items, 4 give all 4, and
        // an empty model gives an empty list.
        listModel.addAll(model.filterIndexed { index, designAlbum -> index < 10 })
        return listModel
    }

    override fun onClickMore(model: PickupAlbums) {
        FirebaseManager.Event.ACTION_TAP_TOP_SEASON_ALBUM_TOP.send()
        parent.replaceFragment(PickupAlbumFragment::class.java, PickupAlbumFragment.arguments(model.pickupName))
    }

    override fun onReload(model: PickupAlbums, callback: ResultCallback<PickupAlbums>) {
        super.onReload(model, callback)

        // Albums that are already loaded are reported back unchanged with no fetch, and only an
        // empty model pages.
        if (model.isNotEmpty()) {
            callback.notifySuccess(model)
        } else {
            model.paging(callback)
        }
    }

    override fun registerHolder(generator: RecyclerItemHolderGenerator<TopFragment>) {
        generator.register(DesignAlbum::class.java, TopPickupAlbumHolder)
    }

    companion object : HolderFactory<TopPickupAlbumsHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TopPickupAlbumsHolder = TopPickupAlbumsHolder(viewGroup, inflater)
    }
}
