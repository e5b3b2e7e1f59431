/*
 * Keeps a fixed set of media slots numbered from 1 and tracks which slot the user is editing.
 * Picker results (photos, a video with an optional thumbnail, or Instagram URLs) either replace
 * the targeted slot or fill slots in order. After that, upload starts and observers are notified.
 * Counts and upload acceptance look only at enabled slots. registerEditTarget must run before
 * receivedMediaIntent for a single slot to be replaced.
 */
package jp.pelvofen.kotlin.model

import android.content.Intent
import android.os.Bundle
import jp.pelvofen.kotlin.activity.ChooseImageResult
import jp.pelvofen.kotlin.model.common.RequestCancelCallback
import java.io.File

class MediaTemporaryModel(max: Int) : AbstractTemporaryImageModel<MediaTemporary>() {

    /**
     * Zero means no slot is targeted, because slot indexes start at 1. It is reset to 0 once the
     * targeted slot is filled.
     */
    private var editTargetTemporaryNumber: Int = 0

    init {
        // With a max of 0 or less, no slots are created.
        if (max > 0) {
            for (i in 1..max) {
                val tmp = MediaTemporary(i)
                tmp.registerObserver(this.childObserver)
                this.images.add(tmp)
            }
        }
        // After a cancel, every enabled slot that has not finished uploading is cancelled.
        registerRequestCancelCallback(object : RequestCancelCallback {
            override fun onAfterCancel() {
                for (temp in this@MediaTemporaryModel.unUploadedTemporary) {
                    temp.cancel()
                }
            }
        })
    }

    /**
     * Requires each enabled slot to be uploaded with no validation error. With no enabled slots,
     * all() gives true.
     */
    override fun isUploadAccepted(): Boolean {
        return images
            .filter { it.enabled }
            .all { it.completedUpload && it.validationError.isEmpty() }
    }

    override fun getUnUploadedTemporarySize(): Int {
        return images.count { it.enabled && !it.completedUpload }
    }

    override fun getUnUploadedTemporary(): List<MediaTemporary> {
        return images.filter { it.enabled && !it.completedUpload }
    }

    override fun getSize(): Int {
        return images.count { it.enabled }
    }

    /**
     * Checks every slot, including disabled ones.
     */
    val withVideo: Boolean
        get() = images.any { it.isVideoMedia }

    override fun onSave(state: Bundle) {
        super.onSave(state)
        state.putInt("editTargetTemporaryNumber", editTargetTemporaryNumber)
    }

    /**
     * Each slot restores its own state before the target number is read. upload() then runs on the
     * restored slots.
     */
    override fun onRestore(savedInstanceState: Bundle) {
        for (image in images) {
            image.onRestore(savedInstanceState)
        }
        this.editTargetTemporaryNumber = savedInstanceState.getInt("editTargetTemporaryNumber")
        upload()
    }

    /**
     * Every slot is disabled first, then URL i goes to slot i. A list longer than the slot list
     * throws IndexOutOfBoundsException.
     */
    fun setPostedImageUrl(list: List<String>) {
        for (image in images) {
            image.disabled()
        }
        for ((i, imageUrl) in list.withIndex()) {
            val temp = images[i]
            temp.postedMediaUrl = imageUrl
        }
    }

    fun receivedMediaIntent(intent: Intent? = null, fromInstagram: Boolean = false) {
        val result: ChooseImageResult? = intent?.getSerializableExtra("result") as? ChooseImageResult
        val videoPath = intent?.getStringExtra("video_path") ?: ""
        val videoThumbnailPath = intent?.getStringExtra("video_thumbnail_path") ?: ""
        // A missing "result" extra means a video pick. If the video path is also empty, an
        // AssertionError is thrown.
        if (result == null) {
            if (videoPath.isEmpty()) throw AssertionError("illegal operation.")
            val e = images.firstOrNull { it.index == editTargetTemporaryNumber }
            val temporary = e?.apply {
                this.resetTempFile()
                this.videoPath = videoPath
                this.tempFile = File(videoPath)
                this.enabled()
                editTargetTemporaryNumber = 0
            } ?: images.first().apply {
                this.videoPath = videoPath
                this.tempFile = File(videoPath)
                this.enabled()
            }
            if (videoThumbnailPath.isNotEmpty()) {
                // The thumbnail is wrapped as a TemporaryImage with index 0.
                temporary.videoThumbnailTemporary = TemporaryImage(0, File(videoThumbnailPath))
            }
        } else {
            images.firstOrNull { it.index == editTargetTemporaryNumber }.also {
                if (it != null) {
                    it.resetTempFile()
                    // Only the first chosen file is used for a targeted slot.
                    it.tempFile = File(result.choseFiles[0])
                    it.enabled()
                    editTargetTemporaryNumber = 0
                } else {
                    // With no target, every slot is reset and files fill slots in order. For
                    // example, three files fill slots 1 to 3. Filling stops at the first
                    // edit-disabled slot.
                    for (image in images) {
                        image.resetTempFile()
                    }
                    for ((index, uriString) in result.choseFiles.withIndex()) {
                        val temp = images[index]
                        if (temp.editDisabled) break
                        temp.enabled()
                        if (fromInstagram) {
                            // Instagram entries are remote URLs, so they are stored as both s3Tmp
                            // and the posted URL rather than as a local file.
                            temp.s3Tmp = uriString
                            temp.postedMediaUrl = uriString
                            if (index==0) temp.firstImageFromInstagram = true
                        } else {
                            temp.tempFile = File(uriString)
                        }
                    }
                }
            }
        }
        // Upload starts before observers are notified, so they see the slots after upload() has
        // run.
        upload()
        notifyUpdate()
    }

    // Prefers the first empty slot before the tapped one when the tapped slot has no file yet.
    fun registerEditTarget(temp: MediaTemporary) {
        // Example: tapping slot 3, which has no file, while slot 1 is empty targets slot 1. If
        // slot 3 already has a file, slot 3 stays the target.
        val emptyArea = images.firstOrNull { !it.enabled && it.tempFile == null && it.s3Tmp == null && !it.editDisabled }
        val tmp = if (emptyArea != null) {
            if (temp.tempFile == null && emptyArea.index < temp.index) {
                emptyArea
            } else {
                temp
            }
        } else {
            temp
        }
        editTargetTemporaryNumber = tmp.index
    }
}
