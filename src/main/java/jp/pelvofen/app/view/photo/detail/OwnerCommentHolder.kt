/*
 * Shows the photo owner's memo as a comment row with tappable hashtags, plus when it was posted,
 * as either a relative time or a date. Each hashtag opens a design search for that keyword in the
 * enclosing HomeChildFragment. Tapping the row itself opens the owner's profile.
 */
package jp.pelvofen.app.view.photo.detail

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.regex.Pattern
import jp.pelvofen.R
import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.fragment.timeline.DesignSearchResultFragment
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.model.photo.timeline.DesignSearchTimeline
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.ServerUrl
import jp.pelvofen.app.util.URLSpanNoUnderline
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowDesignDetailV2CommentBinding

// コメント（本人）
class OwnerCommentHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<OwnerComment, RowDesignDetailV2CommentBinding, DesignDetailFragment<*>>(RowDesignDetailV2CommentBinding.inflate(inflater, viewGroup, false)) {

  /**
   * Matches a # or a full-width ＃ followed by non-space characters other than those marks. group()
   * keeps the mark, so "#a#b c" yields "#a" and "#b".
   */
  private val pattern = Pattern.compile("[#＃]([^\\s#＃]+)")
  /**
   * Four days in milliseconds, 345600000, which still fits in an Int.
   */
  private val day4 = 86400000 * 4

  init {
    register(binding.txtComment) { model ->
      setVisible(model.value.memo.isNotEmpty())
      if (model.value.memo.isNotEmpty()) {
        val str = SpannableStringBuilder(model.value.memo)
        // This is needed so the ClickableSpan receives taps.
        view.movementMethod = LinkMovementMethod.getInstance()
        // 「ハッシュタグ」にlinkを付加
        val m = pattern.matcher(model.value.memo)
        while (m.find()) {
          // ハッシュタグ検索URL
          val hashtag = m.group()
          // The span runs from the match start over the hashtag's length, so it covers the whole
          // match including its mark.
          str.setSpan(object : ClickableSpan() {
            override fun onClick(p0: View) {
              val conditions = PhotoSearchConditions.fromUri(ServerUrl.url + "design/keyword/" + hashtag + "/").enableAds()
              (parentTraceable() as HomeChildFragment<*, *>).replaceFragment(
                  DesignSearchResultFragment::class.java,
                  DesignSearchResultFragment.simpleMode(DesignSearchTimeline.bundle(conditions, applyTimelineFilter = true), hashtag),
                  conditions.formatUri()
              )
            }

            // linkColor is set before super, which then paints the link text with it.
            override fun updateDrawState(ds: TextPaint) {
              ds.linkColor = ViewUtil.getColor(R.color.primary_400)
              super.updateDrawState(ds)
            }
          }, m.start(), m.start() + hashtag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

          // 通常のリンク
          str.setSpan(URLSpanNoUnderline(hashtag), m.start(), m.start() + hashtag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.text = str
      }
    }

    register(binding.txtDate) { model ->
      if ((System.currentTimeMillis() - model.value.createDatetime.msec) >= day4)
        view.text = Dates.formatDisplayDate(model.value.createDatetime.date)
      else {
        val display = Dates.displayTime(System.currentTimeMillis() - model.value.createDatetime.msec)
        view.text = if (TextUtils.isEmpty(display)) context.getString(R.string.txt_just_now) else context.getString(R.string.txt_created_before_tmpl, display)
      }
    }
  }

  companion object : HolderFactory<OwnerCommentHolder> {
    override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = OwnerCommentHolder(viewGroup, inflater)
  }

  /**
   * Opens the owner's profile, passing "ProfileFragment." plus the user id as the third argument.
   */
  override fun onHolderClick(model: OwnerComment) {
    (parent as HomeChildFragment<*, *>).replaceFragment(ProfileFragment::class.java, ProfileFragment.arguments(model.value.user.id), "ProfileFragment." + model.value.user.id)
  }
}
