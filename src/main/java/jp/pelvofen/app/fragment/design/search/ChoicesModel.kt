/*
 * Holds the tag choices for one photo tag category against a working copy of the search
 * conditions. Reload or keyword filtering rebuilds the row models from the tag manager. Each row
 * gets the shared toggle callback, which adds or removes the tag id in the working copy. reflects
 * writes that copy back into the original conditions. Limited models pass the category's tagging
 * limit to the rows and switch to single mode when that limit is one.
 */
package jp.pelvofen.app.fragment.design.search

import jp.pelvofen.app.api.generated.ServicesPhotosRecordTagsDescribedTagRecord
import jp.pelvofen.app.api.generated.ServicesPhotosRecordTagsTagCategoryRecord
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.PhotoTagManager

class ChoicesModel constructor(categoryId: Int,
                               private val origin: PhotoSearchConditions,
                               val isLimited: Boolean,
                               mode: Mode)
    : ListModel<DesignTagChoicesModel>() {
    // 選択時のコールバック(PhotoSearchConditionの配列を更新する)
    private val toggleCallback: (Boolean, ServicesPhotosRecordTagsDescribedTagRecord) -> Unit = { selected, tag ->
        if (selected) {
            conditions.addPhotoTagId(categoryId, tag.id)
        } else {
            conditions.tags[categoryId]?.remove(tag.id)
        }
    }
    // 選択条件(変更時は適応ボタン押下前は変更させない)
    val conditions: PhotoSearchConditions = PhotoSearchConditions(origin.defaultOrder).set(origin)
    // 絞込み中かどうか
    var isNarrowedDown: Boolean = false
        private set
    val manager: PhotoTagManager = PhotoTagManager.instance()
    /**
     * An unknown category id makes construction fail, with a message listing every known category
     * name and id.
     */
    val category: ServicesPhotosRecordTagsTagCategoryRecord = manager.category(categoryId)
            ?: throw NullPointerException("unknown category id($categoryId).: ${manager.categories.joinToString { "${it.name}, ${it.id}" }})")
    /**
     * Example: isLimited with taggingLimit 1 gives Single, while a limit of 3, a null limit or an
     * unlimited model keeps the mode passed in.
     */
    val mode: Mode = if (isLimited) {
        val limit = category.taggingLimit
        if (limit != null && limit == 1) {
            Mode.Single
        } else {
            mode
        }
    } else {
        mode
    }

    // ToDo マジックナンバー
    fun sendEventForFirebase() {
        // Sends one event per selected tag id in this category; category ids without a mapped
        // event send nothing.
        conditions.tags[category.id]?.forEach {
            when(category.id) {
                1 -> FirebaseManager.Event.DesignSearchConditionsEdge
                2 -> FirebaseManager.Event.DesignSearchConditionsColor
                3 -> FirebaseManager.Event.DesignSearchConditionsDesign
                4 -> FirebaseManager.Event.DesignSearchConditionsPart
                5 -> FirebaseManager.Event.DesignSearchConditionsEvent
                6 -> FirebaseManager.Event.DesignSearchConditionsMaterial
                7 -> FirebaseManager.Event.DesignSearchConditionsTreatmentCase
                10 -> FirebaseManager.Event.DesignSearchConditionsContest
                11 -> FirebaseManager.Event.DesignSearchConditionsShape
                else -> null
            }?.send(it)
        }
    }

    fun clearConditions() {
        conditions.tags[category.id]?.clear()
        reload(ResultCallback<ChoicesModel>())
    }

    fun reload(callback: ResultCallback<ChoicesModel>) {
        // Clearing, refilling and notifying happen under a lock on this model, so a concurrent
        // reload or filter cannot interleave rows. The callback runs after the lock is released.
        synchronized(this) {
            clear()
            manager.tags(category.id).filter { Intermediary.ForPhoto.allVisible(it) }.forEach {
                val selected = conditions.tags[category.id]?.contains(it.id) ?: false
                // Unlimited models, or categories without a limit, give Int.MAX_VALUE so the
                // holder's count check never blocks a selection; a limit of 2 gives rows a limit
                // of 2.
                val limit = if (isLimited) {
                    manager.category(category.id)?.taggingLimit
                } else {
                    null
                } ?: Int.MAX_VALUE
                add(DesignTagChoicesModel(it, selected, limit, toggleCallback))
            }
            notifyUpdate()
        }
        callback.notifySuccess(this)
    }

    fun filter(keyword: String?, callback: ResultCallback<ChoicesModel>) {
        // A null or empty keyword ends narrowing and shows the full visible list through reload.
        if (keyword.isNullOrEmpty()) {
            isNarrowedDown = false
            reload(callback)
            return
        }
        synchronized(this) {
            isNarrowedDown = true
            clear()
            // A tag matches when the keyword is a substring of its name, or of any keyword's word
            // or ruby. Unlike reload, the visibility filter applies here only for limited models.
            val tags= manager.tags(category.id).filter {
                (it.name.contains(keyword) || it.keywords.any { tagKeyword -> tagKeyword.word.contains(keyword) || tagKeyword.ruby.contains(keyword) }) &&
                        (!isLimited || Intermediary.ForPhoto.allVisible(it))
            }
            tags.forEach {
                val selected = conditions.tags[category.id]?.contains(it.id) ?: false
                val limit = if (isLimited) {
                    manager.category(category.id)?.taggingLimit
                } else {
                    null
                } ?: Int.MAX_VALUE
                add(DesignTagChoicesModel(it, selected, limit, toggleCallback))
            }
            notifyUpdate()
        }
        callback.notifySuccess(this)
    }

    // 選択キャンセル時にもとにもどせるように別オブジェクトとして管理して適応ボタン押下時にもとのchoicesにセットする
    fun reflects() {
        origin.set(conditions)
    }

    enum class Mode {
        Default, Color, Single
    }
}
