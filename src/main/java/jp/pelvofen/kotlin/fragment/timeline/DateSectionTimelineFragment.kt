/*
 * Timeline that puts a year/month section header before the first photo of each month while items
 * are expanded. onBeforeAddExpandedItem formats each photo's createDate as "yyyy/M" and adds a
 * DividerDisabledSection only when that string is not yet in insertedDate. refreshList and
 * onAfterCreateView both clear the set, so headers are built again after a reload.
 * registerViewHolder maps the section type to its holder across mCols columns.
 */
package jp.pelvofen.kotlin.fragment.timeline

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.model.DividerDisabledSection
import jp.pelvofen.kotlin.model.photo.DesignTimelineModel
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.view.adapter.DividerDisabledSectionHolder
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.util.Dates

/**
 * 日付セクションを挟めるようにしたフラグメント
 *
 * Modelの Date プロパティに従って挟み込みを行う
 */
open class DateSectionTimelineFragment<Model : DesignTimelineModel> : AbstractTimelineFragment<Model>() {

    override val isStandOut = false

    /**
     * 今まで見てきた日付を保持するだけのセット
     */
    private val insertedDate = mutableSetOf<String>()

    override fun refreshList() {
        // Cleared before super reloads the list; a kept set would suppress every header already
        // seen.
        insertedDate.clear()
        super.refreshList()
    }

    override fun onBeforeAddExpandedItem(adder: ExpandedItemAdder<Any>, position: Int, originItem: Photo) {
        super.onBeforeAddExpandedItem(adder, position, originItem)
        // まず挟めるか確認
        val needInsertion = Dates.format("yyyy/M", originItem.createDate).takeIf {
            !insertedDate.contains(it)
        }

        // Date 式は別の年月である場合のみ挟み込み
        needInsertion?.let {
            insertedDate.add(it)
            adder.add(DividerDisabledSection(it))
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        super.registerViewHolder(manager)
        // Without this registration the adapter would have no holder for the section items added
        // above.
        manager.register(DividerDisabledSection::class.java, DividerDisabledSectionHolder, mCols)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        insertedDate.clear()
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("ネイルデザイン")
    }

    override val layoutResourceId: Int
        get() = R.layout.fragment_profile_design_timeline
}
