/*
 * Binds an Introduction to a profile detail row showing the user's introduction, name, an awards
 * line and a button that expands or collapses the introduction. The init block registers each view
 * with put, and each update lambda runs when an item is bound. The introduction binder is kept in
 * a local so the button binder can read and change that TextView's layout and maxLines. The awards
 * line starts hidden and is shown only if AwardedItems calls back for this user.
 */
package jp.pelvofen.kotlin.view.binder.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.ProfileFragment
import jp.pelvofen.kotlin.model.artilcles.AwardedItems
import jp.pelvofen.kotlin.model.profile.Introduction
import jp.pelvofen.kotlin.util.setLeftDrawable
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.kotlin.view.binder.ViewBinder

class IntroductionHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    ProfileDetailHolder<Introduction>(inflater.inflate(R.layout.row_profile_detail_introduction, viewGroup, false)) {

    /**
     * Adapters build this row through the companion acting as a HolderFactory.
     */
    companion object : HolderFactory<IntroductionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): IntroductionHolder {
            return IntroductionHolder(viewGroup, inflater)
        }
    }

    init {
        val textIntroduction: ViewBinder<TextView, Introduction> = Binder<TextView>(R.id.txt_introduction)
            .update { item ->
                view.text = item.user.introduction
            }
        put(textIntroduction)

        put(R.id.txt_awards)
            .initializer {
                setState(BinderState.Gone)
            }.update { item ->
                setState(BinderState.Gone)
                AwardedItems.instance().isAwards(item.user.id, this@IntroductionHolder) {
                    setState(BinderState.Visible)
                    setLeftDrawable(view, R.drawable.ic_icon_menu_ranking, 14, 14, R.color.yellow)
                    // %04d zero-pads the year to four digits, e.g. 2021 stays 2021 and 7 becomes
                    // 0007.
                    view.text = String.format("ネイルブックアワード%04d受賞", AwardedItems.instance().year)
                }
            }

        put(R.id.txt_name) { item ->
            view.text = item.user.name
        }

        put(R.id.btn_more) { item ->
            // The line count is only known once the introduction has been laid out
            (parent as ProfileFragment).post {
                // Before layout exists lineCount falls back to 0, so five lines or more are needed
                // for the second flag; five matches the collapsed maxLines set below.
                setVisible(item.user.introduction.isNotEmpty(), (textIntroduction.view.layout?.lineCount ?: 0) >= 5)
            }
            view.setOnClickListener {
                // A maxLines above five marks the expanded state, so a click collapses to five
                // lines; otherwise it expands with no line limit and the label swaps.
                if (textIntroduction.view.maxLines > 5) {
                    view.text = "もっと見る"
                    textIntroduction.view.maxLines = 5
                } else {
                    view.text = "閉じる"
                    textIntroduction.view.maxLines = Int.MAX_VALUE
                }
                textIntroduction.view.invalidate()
            }
        }
    }
}
