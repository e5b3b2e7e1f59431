/*
 * Holds a list of temporary images and uploads the ones not yet finished, at most five started per
 * pass. Progress, success and failure go through one stored callback. Each success starts the next
 * pass until every image is marked completed. Cancellation comes from the delegated
 * RequestCancelable and cancels every unfinished image. The image count and each image's state are
 * saved to a Bundle, and restoring them triggers a new upload. Changes to the list are
 * synchronized on the model itself.
 */
package jp.pelvofen.kotlin.model

import android.os.Bundle
import java.io.File
import jp.pelvofen.kotlin.api.AbstractRequest
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.RequestCancelCallback
import jp.pelvofen.kotlin.model.common.RequestCancelEntity
import jp.pelvofen.kotlin.model.common.RequestCancelable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.ResultCallbackWithProgress

open class AbstractTemporaryImageModel<T : TemporaryImage> : Observable(),
    RequestCancelable by RequestCancelEntity() {

    companion object {
        private const val EXTRA_TEMP_SIZE = "tempSize"
        private const val MAX_PARALLEL_SIZE = 5
    }

    /**
     * Item updates come through this observer and are re-broadcast as this model's own update.
     */
    protected val childObserver = AbstractObserver(
        onNotifyUpdate = { notifyUpdate() }
    )

    private var uploadCallback: ResultCallbackWithProgress<AbstractTemporaryImageModel<*>>? = null

    val images: MutableList<T> = ArrayList()
    open val size: Int get() = images.size
    open val unUploadedTemporarySize: Int get() {
        val list = images.filter {
            !it.completedUpload
        }
        return list.size
    }
    /**
     * With 5 images and 2 not uploaded, this gives 5 - 2 + 1 = 4.
     */
    val unUploadedStartIndex: Int get() = size - unUploadedTemporarySize + 1
    open val unUploadedTemporary: List<T> get() {
        return images.filter {
            !it.completedUpload
        }
    }
    open val isUploadAccepted: Boolean get() {
        // An empty list counts as accepted.
        return images.all { it.completedUpload  }
    }

    @Suppress("UNCHECKED_CAST")
    protected open fun create(f: File?): T {
        // The new item's index is the current size, so the first one added gets 0. The cast is
        // unchecked, so a subclass whose T is not a plain TemporaryImage must override this.
        return TemporaryImage(size, f) as T
    }

    init {
        registerRequestCancelCallback(
            object : RequestCancelCallback {
                override fun onAfterCancel() {
                    // Only unfinished items are cancelled, and items already uploaded keep their
                    // state.
                    unUploadedTemporary.map {
                        it.cancel()
                    }
                }
            }
        )
    }

    override fun unregisterAllObserver() {
        images.map { it.unregisterObserver(childObserver) }
        super.unregisterAllObserver()
    }

    fun upload(index: Int = 1, callback: ResultCallbackWithProgress<AbstractTemporaryImageModel<*>>? = null) {
        if (isCancel()) {
            // Dropping the callback means that results from uploads already in flight are no
            // longer reported.
            uploadCallback = null
            return
        }
        uploadCallback = callback
        val unUploaded = unUploadedTemporary
        if (unUploaded.isEmpty()) {
            uploadCallback?.notifySuccess(this)
            return
        }
        // Only the first MAX_PARALLEL_SIZE unfinished items start in a pass. With 8 pending, 5
        // start, and each success re-enters upload, which again takes the first five still
        // unfinished.
        unUploaded.filterIndexed { index, _ ->
            index < MAX_PARALLEL_SIZE
        }.map {
            it.upload(object : ResultCallback<TemporaryImage>() {
                override fun success(response: TemporaryImage) {
                    // Success callbacks from parallel uploads are serialized, so the progress
                    // count and the check for completion see a consistent list.
                    synchronized(this@AbstractTemporaryImageModel) {
                        // For example, 3 of 8 finished shows "(3/8)".
                        uploadCallback?.notifyProgress("メディアをアップロード中…(${size - unUploadedTemporarySize}/$size)")
                        if (isUploadAccepted) {
                            uploadCallback?.notifySuccess(this@AbstractTemporaryImageModel)
                        } else {
                            upload(index + 1, uploadCallback)
                        }
                    }
                }

                override fun failure() {
                    // A failure is reported without a retry, and other uploads in the same pass
                    // keep running.
                    uploadCallback?.notifyFailure()
                }
            })
        }
    }

    fun set(f: File) {
        synchronized(this) {
            images.add(create(f))
        }
    }

    open fun clear() {
        synchronized(this) {
            images.map {
                it.clear()
            }
        }
    }

    open fun onSave(state: Bundle) {
        synchronized(this) {
            // The count is written first, so onRestore knows how many items to rebuild from the
            // same bundle.
            state.putInt(EXTRA_TEMP_SIZE, size)
            images.map {
                it.onSave(state)
            }
        }
    }

    open fun onRestore(savedInstanceState: Bundle) {
        synchronized(this) {
            // getInt gives 0 when the key is missing, so nothing is rebuilt.
            val imageSize = savedInstanceState.getInt(EXTRA_TEMP_SIZE)
            if (imageSize > 0) {
                for (index in 0 until imageSize) {
                    images.add(
                        create(null).also {
                            it.onRestore(savedInstanceState)
                        }
                    )
                }
            }
        }
        // Called without a callback, so this restart reports no progress or result unless upload
        // is called again with one.
        upload()
    }
}
