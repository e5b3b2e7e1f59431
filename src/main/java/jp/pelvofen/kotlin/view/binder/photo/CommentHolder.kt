/*
 * Shows one comment row: the user icon, the comment text, a relative timestamp, an optional delete
 * button and a divider. Each piece is a binder registered with put in init, and each binder reads
 * the holder's flags when it runs. Call enabledLink, enabledDelete, disableIcon or
 * disableUnderline before binding for the change to appear on the next bind. Hashtags in the text
 * become clickable spans that open a keyword search result, and a tap on the row opens the
 * author's profile. Both navigations go through the parent HomeChildFragment's replaceFragment.
 */
package jp.pelvofen.kotlin.view.binder.photo

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.util.Dates
import jp.pelvofen.util.URLSpanNoUnderline
import java.util.regex.Pattern

class CommentHolder<Parent: HomeChildFragment<*>>(parent: ViewGroup, inflater: LayoutInflater) : AbstractHolder<Comment, Parent>
(
        inflater.inflate(R.layout.row_comment, parent, false)
) {

    /**
     * Display flags set by the public enable/disable methods and read inside the binders below.
     */
    private var deleteEnabled = false
    internal var linkEnabled = false
    private var iconEnabled = true
    private var underlineEnabled = true

    /**
     * Matches a half-width or full-width hash mark followed by a run of characters that are
     * neither whitespace nor a hash mark. For "nice #nail＃art" it finds "#nail" and then "＃art".
     */
    private val pattern = Pattern.compile("[#＃]([^\\s#＃]+)")

    /**
     * Creates holders for the adapter, always typed with a HomeChildFragment parent.
     */
    companion object: HolderFactory<CommentHolder<*>> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): CommentHolder<*> {
            return CommentHolder<HomeChildFragment<*>>(viewGroup, inflater)
        }
    }

    init {
        put(R.id.pv_user) {
            setVisible(View.GONE, iconEnabled)

            view.set(it.user.icon, NBImage.Size._480.width, this@CommentHolder) {
                it.get_q85_Url(NBImage.Size._480)
            }
        }
        put(R.id.txt) {
            // Hashtag spans are placed using offsets in the raw text before the author's name is
            // inserted at index 0; SpannableStringBuilder.insert then shifts those spans, so they
            // stay on their tags.
            val builder = SpannableStringBuilder(it.text)
            // ClickableSpan only reacts to taps when the TextView has a movement method such as
            // LinkMovementMethod, so tags are not tappable unless linkEnabled is set.
            if (linkEnabled) {
                view.movementMethod = LinkMovementMethod.getInstance()
            }

            val matcher = pattern.matcher(it.text)

            val holder = this@CommentHolder
            while (matcher.find()) {
                // group() is the whole match, so tagName keeps its leading hash mark, and that
                // mark goes into the search URL and the title.
                val tagName = matcher.group()

                // Tapping a hashtag opens the keyword search result for it
                val span: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(view: View) {
                        val conditions = PhotoSearchConditions.fromUri("${ServerUrl.url}design/keyword/$tagName/").enableAds()

                        val fragment = holder.parentTraceable() as HomeChildFragment<*>
                        val bundle = DesignSearchTimelineModel.bundle(DesignTimelineKind.SearchResult, conditions).apply {
                            putBoolean("simple_mode", true)
                            putString("title", tagName)
                        }
                        fragment.replaceFragment(DesignSearchResultFragment::class.java,
                                bundle, conditions.formatUri())
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // The color is chosen each time the span is drawn, from the holder's
                        // current linkEnabled value.
                        ds.linkColor = ViewUtil.getColor(if (holder.linkEnabled) R.color.primary_400 else R.color.secondary_500)
                        super.updateDrawState(ds)
                    }
                }

                builder.setSpan(span, matcher.start(), matcher.start() + tagName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.setSpan(URLSpanNoUnderline(tagName), matcher.start(), matcher.start() + tagName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // The author's name and a full-width space are prefixed only when the text is
            // non-empty. Only the name is made bold: for the name "Aki" the bold span covers 0 to
            // 3, and the space is left out.
            var commentLength = 0
            if (it.text.isNotEmpty()) {
                builder.insert(0, "${it.user.name}　")
                commentLength = it.user.name.length
            }
            if (commentLength > 0) {
                builder.setSpan(TextAppearanceSpan(this@CommentHolder.context, R.style.txtBold), 0, commentLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            view.text = builder
        }
        put(R.id.tv_created_before) {
            // When there is no date, the text is cleared.
            view.text = null
            // displayTime receives the elapsed milliseconds, and an empty result is shown as the
            // "just now" string.
            it.createdDate?.let { date ->
                val formatted = Dates.displayTime(System.currentTimeMillis() - date.time)
                view.text = if (TextUtils.isEmpty(formatted)) context?.getString(R.string.txt_just_now) else context?.getString(R.string.txt_created_before_tmpl, formatted)
            }
        }
        put(R.id.btn_trash) {
            // Hidden by default. It is shown only when deletion is enabled, the comment id is
            // non-zero, the parent is a DesignCommentFragment, and that fragment allows deleting
            // this comment.
            setState(BinderState.Gone)

            if (deleteEnabled && it.id != 0L) {
                val fragment = parentTraceable() as HomeChildFragment<*>
                if (fragment is DesignCommentFragment) {
                    val comment = it
                    if (fragment.deleteEnabled(comment)) {
                        setState(BinderState.Visible)
                        view.setOnClickListener {
                            fragment.showDeleteDialog(comment.id)
                        }
                    }
                }
            }

        }.initializer {
            setState(BinderState.Gone)
        }
        put(R.id.divider) {
            setVisible(View.GONE, underlineEnabled)
        }
    }

    fun enabledLink() {
        linkEnabled = true
    }

    fun enabledDelete() {
        deleteEnabled = true
    }

    fun disableIcon() {
        iconEnabled = false
    }

    fun disableUnderline() {
        underlineEnabled = false
    }

    override fun onHolderClick(model: Comment) {
        val parentFragment = parent as HomeChildFragment<*>

        val bundle = ProfileFragment.arguments(model.user.id)

        // The key combines the fragment class name and the user id, for example
        // "ProfileFragment.42" for user 42.
        val key = "${ProfileFragment::class.java.simpleName}.${model.user.id}"

        parentFragment.replaceFragment(ProfileFragment::class.java, bundle, key)
    }

}
