/*
 * Binds a photo-detail row with the like count, a strip of liker icons and a retry button. The
 * liker strip loads only when the photo's owner is the logged-in user. On success it hides retry,
 * makes the row open LikedUserListFragment and adds up to ten circular icons. On failure it shows
 * retry, which rebinds the item and so reloads.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.generic.RoundingParams

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.design.DesignDetailFragment
import jp.pelvofen.kotlin.fragment.user.LikedUserListFragment
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.profile.PhotoLikedUserTimeline
import jp.pelvofen.kotlin.model.profile.User
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState

class LikedUsersHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<LikedUsers, DesignDetailFragment<*>>(inflater!!.inflate(R.layout.row_design_detail_v2_liked_users, viewGroup, false)) {
    companion object: HolderFactory<LikedUsersHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): LikedUsersHolder {
            return LikedUsersHolder(viewGroup, inflater)
        }
    }

    init {
        // Retry starts hidden and is shown only by a failed load below.
        val retryBinder = Binder<Button, LikedUsers>(R.id.btn_retry)
                .initializer {
                    state = BinderState.Gone
                }
                .update { model ->
                    view.setOnClickListener {
                        // Rebinding reruns the layout_users binder, which issues the reload again.
                        notifyItemChanged(model)
                    }
                }

        put<RelativeLayout>(R.id.layout_users) { model ->
            view.removeAllViews()
            view.setOnClickListener(null)

            // For anyone else's photo the row stays empty and unclickable.
            if (model.photo.user.id == prefs.loggedUserId) {
                model.reload(object: ResultCallback<PhotoLikedUserTimeline>(this@LikedUsersHolder) {
                    override fun success(response: PhotoLikedUserTimeline) {
                        retryBinder.state = BinderState.Gone
                        val layout = this@put

                        layout.view.setOnClickListener {
                            parent.replaceFragment(LikedUserListFragment::class.java, LikedUserListFragment.arguments(model.photo.id))
                        }

                        val iconSize = 32.px()
                        var index = 0

                        val imageMarginSize = 16.px()
                        // Keeps only the first ten users, though the loop still walks the whole
                        // timeline. Example: with 25 likers, users holds entries 0–9 and
                        // limitCount ends at 25.
                        val users = ArrayList<User>()
                        var limitCount = 0
                        for(user in response) {
                            if ( limitCount < 10) {
                                users.add(user)
                            }
                            limitCount++
                        }

                        for(user in users) {
                            val imageView = NBImageDraweeView(context);
                            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                            imageView.hierarchy.roundingParams = RoundingParams.asCircle().apply {
                                roundAsCircle = true
                                setBorder(ViewUtil.getColor(R.color.light), 1.px())
                            }

                            imageView.set(user.icon, iconSize, this@LikedUsersHolder, { image -> image.get_q85_Url(size = iconSize) })
                            layout.view.addView(imageView)
                            // The cast holds because addView on a RelativeLayout gives the child
                            // RelativeLayout.LayoutParams.
                            val layoutParams = imageView.layoutParams as RelativeLayout.LayoutParams
                            layoutParams.width = iconSize
                            layoutParams.height = iconSize
                            // Every icon is pinned to the end edge, and each later one is pushed
                            // 16px further in. The 32px icons therefore overlap by half. Example:
                            // index 0 gets margin 0, index 2 gets 32px, and the first user sits at
                            // the end edge.
                            layoutParams.marginEnd = index * imageMarginSize
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                            index += 1
                        }
                    }

                    override fun failure() {
                        retryBinder.state = BinderState.Visible
                    }
                })
            }
        }

        //いいねの文字列
        put<TextView>(R.id.txt_like_count) {
            // Fills the like count into a fixed Japanese sentence.
            view.text = String.format("%d人がいいね！しています", it.photo.likeCount)
        }

        // The retry binder is registered with the holder only here, after the binders that change
        // its state.
        put(retryBinder)
    }
}
