/*
 * Builds a practitioner's introduction section from experiences, certifications, specialties, the
 * linked users' preference tags and, when there are users, their award history. Each binding
 * clears the container and collects titled Item entries. With no users it draws them at once;
 * otherwise it appends an awards entry inside the getAllUsersAwards callback and draws everything
 * there. createIntroduction skips empty entries and adds a bold title and a joined value text for
 * each remaining one.
 */
package jp.pelvofen.app.view.practitioner

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import jp.pelvofen.R
import jp.pelvofen.app.fragment.practitioner.PractitionerDetailFragment
import jp.pelvofen.app.model.artilcles.AwardedItems
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editTextSize
import jp.pelvofen.app.util.setBold
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.ViewBinder
import jp.pelvofen.databinding.RowPractitionerDetailIntroductionBinding

class PractitionerIntroductionHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<PractitionerIntroduction, RowPractitionerDetailIntroductionBinding, PractitionerDetailFragment>(RowPractitionerDetailIntroductionBinding.inflate(inflater, viewGroup, false)) {
    init {
        register(binding.viewContainer) { model ->
            view.removeAllViews()
            val practitioner = model.practitioner
            val list = mutableListOf<Item>()
            list.add(Item("■経験", practitioner.experiences.map { it.name }))
            list.add(Item("■資格", practitioner.certifications.map { it.name }))
            list.add(Item("■得意なデザイン・施術", practitioner.specialties.map { it.name }))
            // Tags from all users are flattened and de-duplicated before the '#' prefix is added,
            // so tags [a, b] and [b, c] give "#a、#b、#c".
            list.add(Item("■推し・趣味", model.users.flatMap { it.preferenceTags.toList() }.distinct().map { "#$it" }))
            if (model.users.isEmpty()) {
                // Without users there are no awards to fetch, so the section is drawn right away
                // without an awards entry.
                createIntroduction(this, list)
            } else {
                AwardedItems.instance().getAllUsersAwards(model.users.map { it.id }.toIntArray(), this@PractitionerIntroductionHolder, this@PractitionerIntroductionHolder) { awardedYears: List<Int> ->
                    val awardedYearsStr = awardedYears.map { "ネイルブックアワード" + if (it == AwardedItems.HALL_OF_FAMER) "殿堂入り" else it.toString() }
                    list.add(Item("■受賞歴", awardedYearsStr, " / "))
                    // Inside the callback plain `this` would not be the view binder, so the
                    // register receiver is named explicitly.
                    createIntroduction(this@register, list)
                }
            }
        }
    }

    private fun createIntroduction(binder: ViewBinder<LinearLayoutCompat, PractitionerIntroduction>, list: List<Item>) {
        if (list.isEmpty()) return
        // Empty entries are filtered out before indexing, so index 0 is the first visible entry;
        // if experiences are empty, the certifications title gets no top margin.
        list.filter { it.list.isNotEmpty() }.forEachIndexed { index: Int, item: Item ->
            binder.view.addView(
                AppCompatTextView(context).apply {
                    setTextColor(ViewUtil.getColor(R.color.secondary_900))
                    editTextSize(R.dimen.text_size_medium)
                    setBold()
                    text = item.title
                },
                LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                ).also {
                    if (index > 0) {
                        // Only titles after the first get a top gap, which separates each entry
                        // from the value text above it.
                        it.topMargin = px(16)
                    }
                    it.bottomMargin = px(4)
                }
            )
            // The value text uses default layout params and sits directly under its title.
            binder.view.addView(
                AppCompatTextView(context).apply {
                    setTextColor(ViewUtil.getColor(R.color.secondary_900))
                    editTextSize(R.dimen.text_size_medium)
                    text = item.list.joinToString(separator = item.separator)
                }
            )
        }
    }

    /**
     * Separator defaults to "、"; the awards entry passes " / " instead.
     */
    private inner class Item(val title: String, val list: List<String>, val separator: String = "、")
    companion object : HolderFactory<PractitionerIntroductionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PractitionerIntroductionHolder = PractitionerIntroductionHolder(viewGroup, inflater)
    }
}
