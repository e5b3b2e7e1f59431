/*
 * Base for profile design timelines that groups photos by creation month. Before each photo is
 * expanded into the list, a section header for that photo's month is added, but only the first
 * time that month is seen. The set of months already used is shared state. refreshList and
 * onAfterCreateView clear it, so headers are rebuilt whenever the list or view is rebuilt. The
 * header holder is registered next to the parent's holders.
 */
package jp.pelvofen.app.fragment.timeline

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.CallSuper
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.app.model.DividerDisabledSection
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.view.common.DividerDisabledSectionHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.FragmentProfileDesignTimelineBinding

abstract class DateSectionTimelineFragment:
        AbstractDesignTimelineFragment<FragmentProfileDesignTimelineBinding>() {

    override val isStandOut = false


    /**
     * Month keys that already have a header in the current list; without this set, every photo
     * would get its own header.
     */
    private val insertedDate = mutableSetOf<String>()

    override val toolbar: Toolbar get() = binding.toolBar

    override val recyclerView: RecyclerView get() = binding.mainList

    override val refreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshMain


    override fun generateViewBinding(inflater: LayoutInflater) =
            FragmentProfileDesignTimelineBinding.inflate(inflater,null, false)!!.apply {

                initEmptyStateView(includeEmptyState, emptyStateArguments)
            }


    override fun refreshList() {
        // Cleared before the parent reloads; otherwise months from the old list would stop their
        // headers from appearing in the new one.
        insertedDate.clear()
        super.refreshList()
    }


    @CallSuper
    @SuppressLint("SimpleDateFormat")
    override fun onBeforeAddExpandedItem(  adder: ExpandedItemAdder<Any>, position: Int, originItem: Photo) {
        super.onBeforeAddExpandedItem(adder, position, originItem)

        // The "yyyy/M" pattern gives a month with no leading zero, so month 3 of a year gives
        // "<year>/3". The first photo of that month adds the section, and later photos of that
        // month add nothing. If the same month shows up again after other months, that later run
        // gets no header.
        Dates.format("yyyy/M", originItem.value.createDatetime.date)
                .takeUnless { insertedDate.contains(it) }
                ?.let {
                    insertedDate.add(it)
                    adder.add(DividerDisabledSection(it))
                }
    }


    @CallSuper
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        super.registerViewHolder(manager)

        // Lets the generator build a holder for the DividerDisabledSection items added in
        // onBeforeAddExpandedItem.
        manager.register(DividerDisabledSection::class.java, DividerDisabledSectionHolder, mCols)
    }


    @CallSuper
    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        // Cleared before the parent's setup runs, so a recreated view does not carry over months
        // recorded for a previous view.
        insertedDate.clear()
        super.onAfterCreateView(itemView, savedInstanceState)


        setTitle("ネイルデザイン")


    }


}
