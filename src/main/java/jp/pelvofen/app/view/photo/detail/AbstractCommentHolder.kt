/*
 * Binds one comment into a row: an optional author icon, the comment text with clickable hashtags
 * and a bold author-name prefix, a relative or absolute date, and a delete button shown only when
 * allowed. Subclasses switch these parts on or off by overriding the four open flags. Each
 * register block receives the bound model and sets up one view of the row. Tapping a hashtag opens
 * a keyword design search in the parent fragment, and tapping the row opens the author's profile.
 */
package jp.pelvofen.app.view.photo.detail

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.design.DesignCommentFragment
import jp.pelvofen.app.fragment.timeline.DesignSearchResultFragment
import jp.pelvofen.app.model.photo.Comment
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.model.photo.timeline.DesignSearchTimeline
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.HeartbeatSensible
import jp.pelvofen.app.util.ServerUrl
import jp.pelvofen.app.util.URLSpanNoUnderline
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.NBImageDraweeView
import jp.pelvofen.databinding.RowDesignDetailV2CommentBinding
import java.util.regex.Pattern

open class AbstractCommentHolder<T : Comment, P : HomeChildFragment<*, *>>(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<T, RowDesignDetailV2CommentBinding, P>(
    RowDesignDetailV2CommentBinding.inflate(inflater, viewGroup, false)
) {
    protected open val iconEnabled: Boolean = false
    protected open val usernameEnabled: Boolean = true
    protected open val linkEnabled: Boolean = false
    protected open val deleteEnabled: Boolean = false
    /**
     * Matches a half-width or full-width hash sign followed by one or more characters that are
     * neither whitespace nor a hash sign, so "nice #bob＃cut" yields "#bob" and "＃cut". The match
     * includes the leading sign.
     */
    private val pattern = Pattern.compile("[#＃]([^\\s#＃]+)")

    // Four days in milliseconds
    private val day4 = 60 * 60 * 1000 * 24 * 4

    init {
        register(binding.imgIcon) { model ->
            isVisible = iconEnabled

            (view as NBImageDraweeView).set(
                model.user.icon,
                NBImage.Size._480.width,
                this@AbstractCommentHolder as HeartbeatSensible
            ) { it.get_q85_Url(NBImage.Size._480) }
        }

        // The text view is hidden for an empty comment, and nothing below runs then.
        register(binding.txtComment) { model ->
            isVisible = model.text.isNotEmpty()

            if (model.text.isNotEmpty()) {
                val builder = SpannableStringBuilder(model.text)

                // ClickableSpan taps only reach the span when the TextView uses
                // LinkMovementMethod. Without it the hashtags are still drawn styled but do not
                // respond.
                if (linkEnabled) {
                    (view as TextView).movementMethod = LinkMovementMethod.getInstance()
                }

                // Spans are placed at offsets in the raw comment text. The author prefix is
                // inserted later at index 0, and SpannableStringBuilder shifts the existing spans
                // forward by the inserted length, so they stay on their hashtags.
                pattern.matcher(model.text).run {
                    while (find()) {
                        val key = group()

                        builder.setSpan(
                            object : ClickableSpan() {
                                // The tapped hashtag, sign included, becomes the keyword path
                                // segment, and the same key is the title of the simple-mode result
                                // screen.
                                override fun onClick(view: View) {
                                    val conditions =
                                        PhotoSearchConditions.fromUri("${ServerUrl.url}design/keyword/$key/").enableAds()

                                    (parentTraceable() as HomeChildFragment<*, *>).replaceFragment(
                                        DesignSearchResultFragment::class.java,
                                        DesignSearchResultFragment.simpleMode(
                                            DesignSearchTimeline.bundle(conditions, applyTimelineFilter = true),
                                            key
                                        ),
                                        conditions.formatUri()
                                    )
                                }

                                // linkColor must be set before super, because
                                // ClickableSpan.updateDrawState paints the text with ds.linkColor
                                // and adds an underline.
                                override fun updateDrawState(ds: TextPaint) {
                                    ds.linkColor =
                                        ViewUtil.getColor(if (linkEnabled) R.color.primary_400 else R.color.secondary_500)
                                    super.updateDrawState(ds)
                                }
                            },
                            start(),
                            start() + key.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        // A second span over the same range, so each hashtag carries both the
                        // navigating span and a URLSpanNoUnderline.
                        builder.setSpan(
                            URLSpanNoUnderline(key),
                            start(),
                            start() + key.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }


                if (usernameEnabled) {
                    val length = if (model.text.isNotEmpty()) {
                        builder.insert(0, "${model.user.displayName}　")
                        model.user.displayName.length
                    } else {
                        0
                    }

                    builder.setSpan(
                        TextAppearanceSpan(context, R.style.txtBold),
                        0,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                (view as TextView).text = builder
            }
        }

        // Comments four or more days old show a formatted calendar date. Newer ones show elapsed
        // time, and an empty elapsed string becomes "just now".
        register(binding.txtDate) { model ->
            if (System.currentTimeMillis() - model.createdDate.time >= day4) {
                (view as TextView).text = Dates.formatDisplayDate(model.createdDate)
            } else {
                val displayDate = Dates.displayTime(System.currentTimeMillis() - model.createdDate.time)
                (view as TextView).text = when {
                    TextUtils.isEmpty(displayDate) -> context.getString(R.string.txt_just_now)
                    else -> context.getString(R.string.txt_created_before_tmpl, displayDate)
                }
            }
        }

        // The button is visible only when deleting is enabled, the comment id is nonzero, and the
        // parent is a DesignCommentFragment that approves deleting this comment. In every other
        // case it is gone.
        register(binding.btnTrash) { model ->
            when {
                deleteEnabled && model.id != 0 -> {
                    val parent = parentTraceable() as HomeChildFragment<*, *>

                    if (parent is DesignCommentFragment && parent.deleteEnabled(model)) {
                        state = BinderState.Visible
                        (view as TextView).setOnClickListener {
                            // Deletion goes through the parent's dialog using only the comment id.
                            parent.showDeleteDialog(model.id)
                        }
                    } else {
                        state = BinderState.Gone
                    }
                }
                else -> {
                    state = BinderState.Gone
                }
            }
        }.initializer {
            // Starts hidden, so the button stays gone until a bind decides otherwise.
            state = BinderState.Gone
        }
    }

    /**
     * The fragment tag joins the class name and the user id, for example "ProfileFragment.42".
     */
    override fun onHolderClick(model: T) {
        (parent as HomeChildFragment<*, *>).replaceFragment(
            ProfileFragment::class.java,
            ProfileFragment.arguments(model.user.id),
            "ProfileFragment." + model.user.id
        )
    }
}
