/*
 * Binds a TextInformation to a row with a title and a body text. The title can carry a left icon.
 * The body is built as a spannable when links or highlighting are enabled, and is set as plain
 * text otherwise. Link taps go through openUrl to the parent fragment's home activity.
 */
package jp.pelvofen.app.view.salon.detail

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.util.GoToURLSpan
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonDetailTextInformationBinding

class TextInformationHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) :
        NBHolder<TextInformation, RowSalonDetailTextInformationBinding, HomeChildFragment<*, *>>(RowSalonDetailTextInformationBinding.inflate(inflater, viewGroup, false)) {
            init {
                register(binding.txtTitle) {
                    view.text = it.title
                    // Clears drawables first so that an icon from an earlier item does not stay
                    // when iconId is null.
                    view.setCompoundDrawables(null, null, null, null)
                    it.iconId?.let { iconId ->
                        view.setLeftDrawable(iconId, 16, 0, R.color.icon_gray)
                    }
                }
                register(binding.txtInformation) {
                    // When links are enabled, GoToURLSpan builds the spannable and gets openUrl as
                    // its click callback. Otherwise builder starts as null.
                    var builder = if (it.urlLinkEnabled) GoToURLSpan.generate(it.text, ::openUrl) else null
                    if (it.highlightEnabled){
                        if (builder == null) {
                            builder = SpannableStringBuilder(it.text)
                        }

                        // 括弧で囲まれた部分を強調色にする
                        for (result in "(「.+?」|『.+?』|【.+?】)".toRegex().findAll(it.text)) {
                            // The span end is exclusive, hence range.last + 1. For example, 「ab」
                            // at index 2 gives range 2..5 and a span from 2 to 6, so the brackets
                            // are coloured too.
                            builder.setSpan(ForegroundColorSpan(ViewUtil.getColor(R.color.primary_250)), result.range.first, result.range.last + 1, 0)
                        }
                    }
                    view.text = builder ?: it.text
                    // Text is selectable only when it is styled. Plain text stays non-selectable.
                    view.setTextIsSelectable(builder != null)
                    // LinkMovementMethod makes the URL spans clickable. It is reset to null for
                    // other items so that a reused view does not keep it.
                    view.movementMethod = if (it.urlLinkEnabled) LinkMovementMethod.getInstance() else null
                }
            }


    private fun openUrl(url: String) {
        HomeActivity.postScheme(parent.homeActivity, url, false)
    }

    companion object : HolderFactory<TextInformationHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TextInformationHolder {
            return TextInformationHolder(viewGroup, inflater)
        }
    }
}
