/*
 * Holds the selectable tags of one photo tag category as a list and keeps the shared
 * PhotoSearchConditions in step with it. reload and filter rebuild the items under a lock from
 * PhotoTagManager and mark those already in the conditions as selected. Both end in notifyUpdate,
 * which writes the listed selections back. An unknown category id throws at construction.
 */
package jp.pelvofen.kotlin.fragment.design.search

import android.text.TextUtils

import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.util.PhotoTagManager

class ChoicesModel(categoryId: Int, val conditions: PhotoSearchConditions, mode: Mode) : ListModel<DesignTagChoicesModel>() {

    val manager = PhotoTagManager.instance()

    val category = manager.category(categoryId) ?: throw NullPointerException("unknown category id.")

    /**
     * A limited mode on a category that allows only one tag becomes Single. The next two lines
     * read the constructor argument mode, not this property.
     */
    val mode = if(mode.isLimited && category.taggingLimit == 1) Mode.Single else mode
    /**
     * For example, a limited mode on a category with taggingLimit 3 gives 3. An unlimited mode
     * gives Int.MAX_VALUE.
     */
    val taggingLimit: Int = if (mode.isLimited) category.taggingLimit else Int.MAX_VALUE
    private val isLimited = mode.isLimited

    enum class Mode {
        Default,
        Color,
        Single;


        /**
         * Enum constants are single instances, so a flag set by enableLimited or disableLimited is
         * seen by every user of that constant.
         */
        var isLimited = false
            private set

        fun enableLimited(): Mode {
            this.isLimited = true
            return this
        }

        fun disableLimited(): Mode {
            this.isLimited = false
            return this
        }
    }

    override fun removeAt(i: Int): DesignTagChoicesModel {
        return super.removeAt(i)
    }

    fun clearConditions() {
        conditions.tags[category.id]?.clear()
        reload()
    }

    fun reload() {
        synchronized(this) {
            clear()
            manager.tags(category.id)
                .forEach {
                    add(
                        DesignTagChoicesModel(
                            it,
                            conditions.tags[category.id]?.contains(it.id) ?: false,
                            if (isLimited) manager.category(it.categoryId).let { it?.taggingLimit ?: Int.MAX_VALUE } else Int.MAX_VALUE
                        )
                    )
                }
            notifyUpdate()
        }
    }


    fun filter(query: String?) {
        // A null or empty query lists every tag again through reload.
        if (TextUtils.isEmpty(query)) {
            reload()
            return
        }
        synchronized(this) {
            clear()
            val matchedTags = manager.tags(category.id)
                .filter { it.name.contains(query!!) || it.subTags.firstOrNull { t -> t.word.contains(query) || t.ruby.contains(query) } != null }
            matchedTags
                .forEach {
                    add(
                        DesignTagChoicesModel(
                            it,
                            conditions.tags[category.id]?.contains(it.id) ?: false
                        )
                    )
                }
            notifyUpdate()
        }

    }


    /**
     * The category's tags in conditions are rebuilt from the selected items now listed. After
     * filter(), selected tags hidden by the query are kept.
     */
    override fun notifyUpdate() {
        // Observers are told before the conditions are rebuilt below.
        super.notifyUpdate()
        val listedIds = map { it.tag.id }
        // Example: the conditions hold 1 and 5, items 1 and 2 are listed, and only 2 is selected.
        // Removing 1 and 2 and then adding 2 back leaves 5 and 2.
        conditions.tags[category.id]?.removeAll(listedIds)
        if (conditions.tags[category.id]?.isEmpty() == true) conditions.tags.remove(category.id)
        filter { it.isSelected.isTrue }
            .forEach {
                conditions.addPhotoTagId(it.tag.categoryId, it.tag.id)
            }
    }


}
