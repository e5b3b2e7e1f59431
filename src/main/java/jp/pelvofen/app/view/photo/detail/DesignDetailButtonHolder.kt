/*
 * Binds a design detail row's like, comment and share buttons, plus an album bookmark button, to
 * one photo item. Each `register` block receives the bound item. The like block toggles the photo.
 * On success it rebinds this row, clears the cached liked-photos timeline and refreshes the first
 * visible list. `notifyItemChanged` and `onDestroy` pass on to the embedded bookmark holder, so
 * its state follows this holder's binding and teardown.
 */
package jp.pelvofen.app.view.photo.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.fragment.design.DesignCommentFragment
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.photo.AlbumBookmarkButtonHolderForDesignDetail
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.model.user.timeline.UserTimelineDictionary
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.databinding.RowDesignDetailButtonBinding

class DesignDetailButtonHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<DesignDetailButtonItem, RowDesignDetailButtonBinding, DesignDetailFragment<*>>(RowDesignDetailButtonBinding.inflate(inflater, viewGroup, false)) {

    /**
     * The bookmark holder shares this row's binding. It reads the snackbar container and photo id
     * from the parent fragment each time they are accessed, so it follows the fragment's current
     * photo.
     */
    private val albumBookmarkHolder = object : AlbumBookmarkButtonHolderForDesignDetail(binding) {
        override val containerSnackbar: View get() {
            return this@DesignDetailButtonHolder.parent.binding.containerSnackbar
        }

        override val targetPhotoId: Int? get() {
            // Null when the parent has no current photo.
            return this@DesignDetailButtonHolder.parent.currentPhoto?.value?.id
        }
    }

    init {
        register(binding.btnLike) { model ->
                    view.update(model.photo)
                    view.setOnClickListener {
                        view.toggle(model.photo, parent.homeActivity, object : ResultCallback<Photo>(this@DesignDetailButtonHolder) {
                            override fun success(response: Photo) {
                                // Rebinds the row through the override below, which also refreshes
                                // the bookmark button.
                                this@DesignDetailButtonHolder.notifyItemChanged(model)

                                // 「いいね！」したDesignの一覧表示系
                                UserTimelineDictionary.instance().get("photo_liked_user_timeline")?.clear()
                                // Only the first visible item's list is told to reload.
                                parent.findFirstVisibleItem()?.binding?.mainList?.adapter?.notifyDataSetChanged()

                                // いいねトラッキング
                                PelvofenSession.instance {
                                    // The event is sent only when the returned photo's id is among
                                    // the session's liked ids, so an unlike sends nothing.
                                    if (it.likedIds.contains(response.value.id)) {
                                        FirebaseManager.Event.ActionDesignDetailLike.send()
                                    }
                                }
                            }
                        })
                    }
                }.initializer {
                    // These are colour resource ids, not resolved colour values.
                    view.activeColor = R.color.primary_middle
                    view.inactiveColor = R.color.gray_600
                }

        register(binding.btnComment) { model ->
                    view.setOnClickListener {
                        // Opens the comment screen for this item's photo id, passing `true`
                        // through to `DesignCommentFragment.arguments`.
                        parent.replaceFragment(DesignCommentFragment::class.java, DesignCommentFragment.arguments(parent.designDetailArguments(model.photo.value.id), true))
                    }
                }

        register(binding.btnShare) { model ->
                    view.setOnClickListener {
                        parent.moveToShare(model.photo.value)
                    }
                }
    }

    override fun notifyItemChanged(model: DesignDetailButtonItem) {
        super.notifyItemChanged(model)
        // The trace is copied before notifying, so the bookmark holder uses this row's current
        // value.
        albumBookmarkHolder.parentTraceable = parentTraceable
        // This passes the item's photo id, while `targetPhotoId` reads the parent's current photo.
        albumBookmarkHolder.notifyItemChanged(model.photo.value.id)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the bookmark holder together with this row.
        albumBookmarkHolder.onDestroy()
    }

    /**
     * Lets list code create this holder through `HolderFactory` without calling the constructor
     * directly.
     */
    companion object : HolderFactory<DesignDetailButtonHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignDetailButtonHolder {
            return DesignDetailButtonHolder(viewGroup, inflater)
        }
    }
}
