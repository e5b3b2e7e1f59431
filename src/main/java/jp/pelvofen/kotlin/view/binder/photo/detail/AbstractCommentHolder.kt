/*
 * Binds one comment row: the poster's icon, the comment text with the poster's name in bold and
 * tappable hashtags, a relative or absolute timestamp, and a delete button. The init block
 * registers one binder per view id through put, and each binder's lambda works from the model it
 * is given. The protected flags iconEnabled, linkEnabled and deleteEnabled are read inside those
 * lambdas when they run. Taps on hashtags and on the row navigate through the parent fragment to a
 * keyword search or to the poster's profile.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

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
import java.util.regex.Pattern
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.ProfileFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.design.DesignCommentFragment
import jp.pelvofen.kotlin.fragment.timeline.DesignSearchResultFragment
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.photo.Comment
import jp.pelvofen.kotlin.model.photo.DesignSearchTimelineModel
import jp.pelvofen.kotlin.model.photo.DesignTimelineKind
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.util.ServerUrl
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.util.Dates
import jp.pelvofen.util.URLSpanNoUnderline

open class AbstractCommentHolder<T : Comment, P : HomeChildFragment<*>>(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<T, P>(inflater.inflate(R.layout.row_design_detail_v2_comment, viewGroup, false)) {

    // Hashtags written with either an ASCII or a full-width '#'
    private val pattern = Pattern.compile("[#＃]([^\\s#＃]+)")

    /**
     * Passed to setVisible for img_icon, so the icon shows only when this is true.
     */
    protected var iconEnabled = false

    protected val usernameEnabled = true

    /**
     * When true, the comment view gets LinkMovementMethod, which is what delivers taps to the
     * hashtag ClickableSpans; the flag also picks the hashtag color.
     */
    protected var linkEnabled = false

    // Comments older than four days show a date instead of a relative time
    private val day4 = 1000 * 60 * 60 * 24 * 4

    /**
     * Only one of the conditions for showing the trash button; the id and the parent fragment are
     * checked too.
     */
    protected var deleteEnabled = false

    init {

        put(R.id.img_icon) { binder, model ->
            binder.setVisible(View.GONE, iconEnabled)
            // Loads the user's icon at the 480 size, using the q85 URL built for that size.
            binder.view.set(model.user.icon, NBImage.Size._480.width, this@AbstractCommentHolder) { image ->
                image.get_q85_Url(NBImage.Size._480)
            }
        }

        put(R.id.txt_comment) { binder, model ->
            binder.setVisible(model.text.isNotEmpty())
            if (model.text.isNotEmpty()) {
                val builder = SpannableStringBuilder(model.text)

                if (linkEnabled) {
                    binder.view.setMovementMethod(LinkMovementMethod.getInstance())
                }

                // Matching runs on the raw text before the username is prepended, so span offsets
                // start out in the raw text's positions.
                var matcher = pattern.matcher(model.text)
                while (matcher.find()) {
                    // The match includes the leading '#' or '＃', so the search URL and title keep
                    // it; "#a#b" yields the two matches "#a" and "#b".
                    var hashtag = matcher.group()
                    builder.setSpan(object : ClickableSpan() {
                        override fun onClick(view: View) {
                            val conditions = PhotoSearchConditions
                                    .fromUri("${ServerUrl.url}design/keyword/$hashtag/")
                                    .enableAds()
                            // The parent is looked up at tap time, not at bind time.
                            val fragment = parentTraceable() as HomeChildFragment<*>
                            val bundle = DesignSearchTimelineModel
                                    .bundle(DesignTimelineKind.SearchResult, conditions)
                            bundle.putBoolean("simple_mode", true)
                            bundle.putString("title", hashtag)
                            // The formatted search URI is passed along with the fragment class and
                            // arguments to replaceFragment.
                            fragment.replaceFragment(DesignSearchResultFragment::class.java, bundle, conditions.formatUri())
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.linkColor = ViewUtil.getColor(if (linkEnabled) R.color.primary_400 else R.color.secondary_500)
                            // The base ClickableSpan applies linkColor to the text, so the color
                            // must be set before this call.
                            super.updateDrawState(ds)
                        }
                    }, matcher.start(), matcher.start() + hashtag.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.setSpan(URLSpanNoUnderline(hashtag),
                            matcher.start(),
                            matcher.start() + hashtag.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                if (usernameEnabled) {
                    val length = if (model.text.isNotEmpty()) {
                        builder.insert(0, "${model.user.name}　")
                        model.user.name.length
                    } else {
                        0
                    }
                    // The bold span covers only the name, not the full-width space that follows
                    // it.
                    builder.setSpan(TextAppearanceSpan(getContext(), R.style.txtBold),
                            0,
                            length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                binder.view.text = builder
            }
        }

        put(R.id.txt_date) { binder, model ->
            if (System.currentTimeMillis() - model.createdDate.time >= day4) {
                binder.view.text = Dates.formatDisplayDate(model.createdDate)
            } else {
                with(Dates.displayTime(System.currentTimeMillis() - model.createdDate.time)) {
                    // An empty relative time shows the "just now" string; otherwise the text is
                    // placed into the "created before" template.
                    binder.view.text = if (TextUtils.isEmpty(this)) {
                        getContext().getString(R.string.txt_just_now)
                    } else {
                        getContext().getString(R.string.txt_created_before_tmpl, this)
                    }
                }
            }
        }

        put(R.id.btn_trash)
                .initializer { binder -> binder.setState(BinderState.Gone) }
                .update { binder, model ->
                    binder.setState(BinderState.Gone)
                    if (deleteEnabled && model.id != 0L) {
                        val fragment = parentTraceable()
                        // The button shows only when the parent is a DesignCommentFragment and
                        // that fragment allows deleting this comment.
                        if (fragment is DesignCommentFragment) {
                            if (fragment.deleteEnabled(model)) {
                                binder.setState(BinderState.Visible)
                                binder.view.setOnClickListener {
                                    fragment.showDeleteDialog(model.id)
                                }
                            }
                        }
                    }
                }
    }

    override fun onHolderClick(model: T) {
        // Opens the poster's profile; the tag is the class name plus the user id, so each profile
        // gets its own tag.
        val fragment = parent as HomeChildFragment<*>
        fragment.replaceFragment(
                ProfileFragment::class.java,
                ProfileFragment.arguments(model.user.id),
                "${ProfileFragment::class.java.simpleName}.${model.user.id}"
        )
    }
}
