/*
 * Keeps a working copy of photo search conditions for one tag category and exposes that category's
 * tags as selectable DesignTagChoicesModel items. Both reload and filter rebuild the list under a
 * lock on this object. They mark each item selected when its id is in the copy's id list for the
 * category. Toggling an item runs toggleCallback, which edits only the copy. The origin conditions
 * change only when reflects() is called. sendEventForFirebase reports each selected id for
 * category ids that map to an event.
 */
package jp.pelvofen.app.fragment.dialog

import jp.pelvofen.app.api.generated.ServicesPhotosRecordTagsDescribedTagRecord
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.PhotoTagManager

class ChoicesModel(
    categoryId: Int,
    private val origin: PhotoSearchConditions,
    val isLimited: Boolean,
    mode: Mode) : ListModel<DesignTagChoicesModel>() {

    /**
     * Selecting adds the id through addPhotoTagId. Deselecting removes it only when the category's
     * entry is an ArrayList<Int>; for any other entry nothing changes.
     */
    private val toggleCallback: (Boolean, ServicesPhotosRecordTagsDescribedTagRecord) -> Unit =
        { selected, tag ->
        if (selected) {
            conditions.addPhotoTagId(categoryId, tag.id)
        } else {
            (conditions.tags[categoryId] as? ArrayList<Int> )?.let { list ->
                list.remove(tag.id)
            }
        }
    }

    enum class Mode {
        Default,
        Color,
        Single
    }

    /**
     * Working copy, built with origin's default order and then filled from origin, so edits here
     * leave origin untouched until reflects().
     */
    val conditions = PhotoSearchConditions(origin.defaultOrder).set(origin)

    val manager = PhotoTagManager.instance()

    /**
     * Construction fails for a category id the manager doesn't know.
     */
    val category = manager.category(categoryId) ?: throw NullPointerException("unknown category id.")

    val mode: Mode

    init {
        // A limited chooser whose category allows exactly one tag is forced to Single, whatever
        // mode was passed. For example, isLimited true and taggingLimit 1 gives Single, while
        // taggingLimit 3 keeps the given mode.
        this.mode = if (isLimited && category.taggingLimit == 1) Mode.Single else mode
    }

    fun sendEventForFirebase() {
        (conditions.tags[category.id] as? java.util.ArrayList<Int>)?.let { list ->
            for (id in list) {
                // Category ids without a mapping, such as 8 or 9, give null and are skipped, so no
                // event is sent for them.
                val event = when(category.id) {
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
                } ?: continue
                event.send(id)
            }
        }
    }

    fun clearConditions() {
        val list = (conditions.tags[category.id] as? ArrayList<Int>)
        list?.clear()
        reload(ResultCallback())
    }

    fun reload(
            callback: ResultCallback<ChoicesModel>
    ) {
        // The list is cleared and refilled inside the lock, and the callback fires after the lock
        // is released.
        synchronized(this) {
            clear()
            // Unlike filter, reload always keeps only tags that pass allVisible.
            val allTags = manager.tags(category.id).filter{ Intermediary.ForPhoto.allVisible(it) }
            for(tag in allTags) {
                // The per-item limit is the category's taggingLimit when limited, falling back to
                // Int.MAX_VALUE; unlimited choosers always get Int.MAX_VALUE.
                add(DesignTagChoicesModel(
                        tag,
                        conditions.tags[category.id]?.contains(tag.id) ?: false,
                        if (isLimited) { manager.category(category.id)?.taggingLimit ?: Int.MAX_VALUE } else { Int.MAX_VALUE },
                        toggleCallback
                ))
            }
            notifyUpdate()
        }
        callback.notifySuccess(this)
    }

    var isNarrowedDown = false
        private set

    fun filter(
            text: String?,
            callback: ResultCallback<ChoicesModel>) {
        // Null or empty text clears the narrowed state and shows the full list again through
        // reload.
        if(text.isNullOrEmpty()) {
            isNarrowedDown = false
            reload(callback)
            return
        }

        synchronized(this) {
            isNarrowedDown = true

            clear()

            // カテゴリのタグを抽出
            // 名前またはキーワードが部分一致しているもの
            val list = manager.tags(category.id)
                    .filter{
                        // This is a case-sensitive substring match against the name, a keyword's
                        // word or its ruby.
                        it.name.contains(text) ||
                                it.keywords.any { w -> w.word.contains(text) || w.ruby.contains(text) }
                    }
                    .filter{
                        // The visibility filter applies here only when limited.
                        !isLimited || Intermediary.ForPhoto.allVisible(it)
                    }

            for(tag in list) {
                add(DesignTagChoicesModel(
                        tag,
                        conditions.tags[category.id]?.contains(tag.id) ?: false,
                        if (isLimited) {
                            manager.category(category.id)?.taggingLimit ?: Int.MAX_VALUE
                        } else Int.MAX_VALUE,
                        toggleCallback
                ))
            }

            notifyUpdate()
        }
        callback.notifySuccess(this)
    }

    /**
     * Copies the working selections back into the caller's conditions object.
     */
    fun reflects() {
        origin.set(conditions)
    }
}
