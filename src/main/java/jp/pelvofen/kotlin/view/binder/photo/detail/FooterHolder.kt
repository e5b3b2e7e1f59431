/*
 * Binds a Photo to the footer buttons of a design detail screen: share, like, home and an album
 * bookmark button. The enclosing fragment is reached through the parentTraceable lambda, which
 * this holder and the bookmark holder both receive. Like changes clear the photo's cached
 * liked-users timeline and redraw the visible list. Item changes and destruction are passed on to
 * the bookmark holder.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import android.view.View
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.fragment.design.DesignDetailFragment
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.model.profile.PhotoLikedUserTimeline
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.cache.UserTimelineDictionary
import jp.pelvofen.kotlin.view.PhotoLikeImageButton
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.photo.AlbumBookmarkButtonHolder

class FooterHolder(itemView: View,
                   parentTraceable: () -> DesignDetailFragment<*>) : AbstractHolder<Photo, DesignDetailFragment<*>>(itemView) {

    private val albumBookmarkHolder: AlbumBookmarkButtonHolder

    init {
        // The bookmark holder reads the snackbar container and photo id from the fragment on each
        // access, so it follows the fragment's current photo.
        albumBookmarkHolder = object : AlbumBookmarkButtonHolder(itemView) {
            override val containerSnackbar: View?
                get() = parent!!.containerSnackbar

            override val targetPhotoId: Long?
                get() = parent!!.currentPhoto?.id
        }

        // The bookmark holder gets the same lambda, so both resolve the same fragment.
        this.albumBookmarkHolder.parentTraceable = parentTraceable
        this.parentTraceable = parentTraceable

        // The like icon is bound separately so the like button's handlers can reach its view
        // through binder.view.
        val binder = Binder<PhotoLikeImageButton>(R.id.icon_like)

        put(R.id.btn_share) { model -> view.setOnClickListener { parent!!.moveToShare(model) } }
        put(binder)
        put(R.id.btn_like) { model ->
            binder.view!!.update(model, object : ResultCallback<Boolean>(this@FooterHolder) {
                override fun success(response: Boolean) {
                    // The liked-users timeline of this photo is stale after a like change
                    val timeline = UserTimelineDictionary.instance()[PhotoLikedUserTimeline.id(model.id)]
                    timeline?.clear()

                    (parent!!.findFirstVisibleItem()
                            ?.listViewBinder?.view
                            ?.adapter
                            ?.notifyDataSetChanged())
                }
            })
            view.setOnClickListener {
                // homeActivity is cast to AbstractActivity, which throws if it is another type.
                binder.view!!.toggle(model, parent!!.homeActivity as AbstractActivity, object : ResultCallback<Photo>(this@FooterHolder) {
                    override fun success(response: Photo) {
                        // Rebinds the like button with the photo returned by toggle.
                        this@put.updatable(response)

                        // Only report the event when the photo ended up liked
                        PelvofenSession.instance {
                            if (it.likedIds.contains(response.id)) {
                                FirebaseManager.Event.ActionDesignDetailLike.send()
                            }
                        }
                    }
                })
            }
        }
        put(R.id.btn_home) { _ -> view.setOnClickListener { parent!!.let { it.getHomeFragment(it.parentFragment)?.replaceTop() } } }
    }

    override fun notifyItemChanged(model: Photo) {
        super.notifyItemChanged(model)
        // The bookmark holder is updated with the photo id, not the Photo.
        albumBookmarkHolder.notifyItemChanged(model.id)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The bookmark holder is created in this class, so its destruction is done here too.
        albumBookmarkHolder.onDestroy()
    }
}
