/*
 * Binds the liked-users row of a photo: a retry button, a row of overlapping round avatars and a
 * like-count label, each through a register block that receives the bound LikedUsers model. The
 * avatar block first sets the row's height, collapsing it to zero when likeCount is 0, then
 * rebuilds the avatars from scratch on every bind. Avatars and the click to the liked-user list
 * appear only when the photo's owner is the logged-in user.
 */
package jp.pelvofen.app.view.photo.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.facebook.drawee.generic.RoundingParams
import jp.pelvofen.R
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.fragment.user.LikedUserListFragment
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.NBImageDraweeView
import jp.pelvofen.databinding.RowDesignDetailV2LikedUsersBinding

class LikedUsersHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<LikedUsers, RowDesignDetailV2LikedUsersBinding, DesignDetailFragment<*>>(RowDesignDetailV2LikedUsersBinding.inflate(inflater, viewGroup, false)) {

  init {
    // The button starts Gone through initializer, and a tap re-notifies this model's item.
    register(binding.btnRetry) { model ->
      view.setOnClickListener {
        notifyItemChanged(model)
      }
    }.initializer { state = BinderState.Gone }

    binding.viewFrame.editAppearance { editCorner(4, R.color.secondary_100) }

    register(binding.layoutUsers) { model ->
      itemView.layoutParams.height = if (model.photo.likeCount > 0) ViewGroup.LayoutParams.WRAP_CONTENT else 0

      // Old avatars and the old click are cleared first so a recycled holder shows nothing stale,
      // even for photos of other users, which return just below.
      view.removeAllViews()
      view.setOnClickListener(null)
      if (model.photo.value.user.id != prefs.loggedUserId) return@register

      view.setOnClickListener {
        (parent as HomeChildFragment<*, *>).replaceFragment(
            LikedUserListFragment::class.java,
            LikedUserListFragment.arguments(model.photo.value.id)
        )
      }

      val count = if (model.list.size > 10) 10 else model.list.size
      // Ten slots share the window width minus px(64). For example, a width of 1080 with
      // px(64)=192 gives size 88 and gap 55, so ten avatars span 55*9+88=583 px.
      val size = (windowWidth - px(64)) / 10
      // だんだんに重ねる
      val gap = (size / 1.6f).toInt()
      view.layoutParams.width = gap * (count - 1) + size
      // The list is reversed so the first record gets the largest end margin, sitting leftmost,
      // and is added last, so it is drawn above the others.
      model.list.take(10).reversed().forEachIndexed { index, record ->
        val image = NBImageDraweeView(context)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        image.hierarchy.roundingParams = RoundingParams.asCircle().apply {
          setRoundAsCircle(true)
          setBorder(ViewUtil.getColor(R.color.light), px(1).toFloat())
        }
        image.set(
            record.icon,
            size,
            this@LikedUsersHolder
        ) { path -> path.get_q85_Url(width = size) }

        view.addView(image)
        (image.layoutParams as RelativeLayout.LayoutParams).apply {
          width = size
          height = size
          addRule(RelativeLayout.ALIGN_PARENT_END)
          marginEnd = gap * index
        }
      }
    }

    register(binding.txtLikeCount) { model ->
      view.text = String.format("%d人がいいね！しています", model.photo.likeCount)
    }
  }

  companion object : HolderFactory<LikedUsersHolder> {
    override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = LikedUsersHolder(viewGroup, inflater)
  }
}
