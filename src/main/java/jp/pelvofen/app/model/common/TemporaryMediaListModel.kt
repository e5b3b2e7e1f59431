/*
 * Keeps an ordered, size-capped list of media that mixes local files still to upload with already
 * uploaded URLs. Items come from a picker Intent, direct URLs or a saved Bundle, each taking its
 * list position as its index. The list observes each local item and calls notifyUpdate on changes;
 * upload sends pending files, and convert turns the list into NBMedia.
 */
package jp.pelvofen.app.model.common

import android.content.Intent
import android.os.Bundle
import jp.pelvofen.app.activity.ChooseImageResult
import jp.pelvofen.app.api.generated.NBMedia
import jp.pelvofen.app.model.verification.VerificationModel

class TemporaryMediaListModel(val maxSize: Int, private val generator: (Int) -> VerificationModel<NBMedia>) : Observable() {

    private val list = ArrayList<MediaDelegate>()

    /**
     * The current count becomes the new index, so appending keeps indexes 0..n-1; the list
     * registers as observer before set hands over the paths.
     */
    private fun addTemporaryModel(filePath: String, thumbnailPath: String?) = TemporaryMediaModel(list.count(), generator(list.count())).let { model ->
        synchronized(this) {
            list.add(model)
            this.notifyUpdate()
        }
        model.registerObserver(this)
        model.set(filePath, thumbnailPath)
        model
    }

    private fun addUploadedMedia(videoUrl: String?, url: String) = UploadedMedia(list.count(), videoUrl, url).let {
        synchronized(this) {
            list.add(it)
            this.notifyUpdate()
        }
        it
    }

    val appendable: Boolean
        get() {
            return list.count() < maxSize
        }

    val numberOfAdditions: Int
        get() {
            return maxSize - list.count()
        }

    val items: List<MediaDelegate>
        get() {
            return list
        }

    /**
     * Uploaded items always count as complete, and an empty list yields true.
     */
    fun isComplete(): Boolean = list.all {
        when (it) {
            is TemporaryMediaModel -> it.isComplete
            else -> true
        }
    }

    /**
     * Items without an NBMedia are dropped.
     */
    fun convert(): List<NBMedia> {
        return list.mapNotNull {
            when (it) {
                is TemporaryMediaModel -> it.nbMedia
                is UploadedMedia -> it.nbMedia
                else -> null
            }
        }
    }

    /**
     * Uploads run one at a time, each awaited before the next; completeness is checked again
     * afterwards.
     */
    suspend fun upload(): Boolean {
        list.forEach {
            when (it) {
                is TemporaryMediaModel -> {
                    if (!it.isComplete) {
                        it.upload().await()
                    }
                }
            }
        }
        return isComplete()
    }

    fun set(videoUrl: String?, url: String) {
        addUploadedMedia(videoUrl, url)
    }

    fun set(data: Intent?, fromInstagram: Boolean = false) {
        data ?: return
        // A non-empty video path wins: one item is added and any image result is ignored.
        data.getStringExtra("video_path")?.let { videoPath ->
            if(videoPath.isNotEmpty()) {
                addTemporaryModel(videoPath, data.getStringExtra("video_thumbnail_path"))
                return
            }
        }
        (data.getSerializableExtra("result") as? ChooseImageResult)?.let { result ->
            val availableSpace = maxSize - list.count()
            // Only as many files as free slots are kept, in order; maxSize 5 with 3 items and 4
            // chosen files adds the first 2.
            result.choseFiles.filterIndexed { index, _ ->
                index < availableSpace
            }.forEach { filePath ->
                if (fromInstagram) {
                    addUploadedMedia(videoUrl = null, url = filePath)
                } else {
                    addTemporaryModel(filePath, null)
                }
            }
        }
    }

    fun remove(index: Int) {
        synchronized(this) {
            // Matches the index field rather than list position; an unknown index does nothing.
            val item = list.firstOrNull { it.index == index } ?: return
            (item as? TemporaryMediaModel)?.apply {
                release()
                unregisterAllObserver()
            }
            // Renumbering matters because save and restore key each item's Bundle entries by
            // index; removing 1 from 0,1,2 leaves items 0 and 1.
            list.remove(item)
            // 残った要素を詰め直してインデックスを振り直す
            list.toList().also { list.clear() }.forEachIndexed { index, mediaDelegate ->
                when (mediaDelegate) {
                    is UploadedMedia -> {
                        list.add(UploadedMedia(index, mediaDelegate))
                    }
                    is TemporaryMediaModel -> {
                        // The rebuilt model is a new object, so this list must observe it again.
                        list.add(TemporaryMediaModel(index, mediaDelegate).apply {
                            registerObserver(this@TemporaryMediaListModel)
                        })
                    }
                }
            }
            notifyUpdate()
        }
    }

    /**
     * Releases every local model, then empties the list, because every branch returns true.
     */
    fun release() {
        list.removeAll {
            when (it) {
                is TemporaryMediaModel -> {
                    it.release()
                    true
                }
                else -> true
            }
        }
    }

    companion object {
        const val RESTORE_SIZE_KEY = "restore_temporary_media_size"
    }

    fun save(state: Bundle) {
        state.putInt(RESTORE_SIZE_KEY, list.size)
        list.forEach {
            it.save(state)
        }
    }

    /**
     * Entries are appended after any existing items; a stored url makes an uploaded item, else an
     * image path makes a local one, and an index with neither is skipped.
     */
    fun restore(state: Bundle) {
        val size = state.getInt(RESTORE_SIZE_KEY)
        for (index in 0 until size) {
            val url = state.getString(UploadedMedia.getUrlKey(index))
            val videoUrl = state.getString(UploadedMedia.getVideoUrlKey(index))
            if (url != null) {
                addUploadedMedia(videoUrl, url)
            } else {
                state.getString(TemporaryMediaModel.getImageFilePathKey(index))?.let { imageFilePath ->
                    addTemporaryModel(imageFilePath, state.getString(TemporaryMediaModel.getVideoFilePathKey(index)))
                }
            }
        }
    }

    /**
     * Clears observers on every child that is Observable before clearing this list's own.
     */
    override fun unregisterAllObserver() {
        list.forEach {
            when (it) {
                is Observable -> {
                    it.unregisterAllObserver()
                }
            }
        }
        super.unregisterAllObserver()
    }
}
