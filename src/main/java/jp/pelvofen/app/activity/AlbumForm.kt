/*
 * Holds the state of a photo album form: verification fields, a cover image given as a local path
 * or URL, a public flag and per-salon membership. The form registers itself as an observer of
 * every verification field, and each mutator here calls notifyUpdate, so the form's own observers
 * see any change. set(user, model) fills it from the user's salons and an optional existing album.
 * onSave and onRestore carry the fields across a Bundle. Mutations are synchronized on the form.
 */
package jp.pelvofen.app.activity

import android.net.Uri
import android.os.Bundle
import java.io.File
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.session.LoginUser

/**
 * An albumId greater than 0 means an existing album is being edited.
 */
class AlbumForm(val albumId: Int) : Observable() {
    companion object {
        private const val EXTRA_IMAGE = "ex_cover_image"
        private const val EXTRA_PUBLIC = "ex_public"
    }

    val verification: AlbumVerification = AlbumVerification(albumId)
    var coverImage: String? = null
    var isPublic = false
    val memberSalons = mutableMapOf<ServicesSalonsRecordSalonRecord, Boolean>()
    val editMode: Boolean get() = albumId > 0

    init {
        verification.all.forEach {
            it.registerObserver(this)
        }
    }

    val coverImageUri: String?
        get() {
            return coverImage?.let {
                // A value starting with http:// or https:// is kept as is; anything else is
                // treated as a local path and becomes a file URI.
                val regex = Regex("^https?://.+")
                regex.find(it)?.let { _ ->
                    return it
                } ?: run {
                    Uri.fromFile(File(it)).toString()
                }
            }
        }

    /**
     * Every salon of the user becomes a key. A salon is selected if the album lists one with the
     * same id, or always when model is null. For example, user salons 1 and 2 with album salons
     * [2] give {1: false, 2: true}.
     */
    fun set(user: LoginUser.UserData, model: ServicesPhotosAlbumRecordPhotoAlbumRecord?) {
        synchronized(this) {
            memberSalons.clear()
            memberSalons.putAll(user.salons.associateWith {
                model?.salons?.find { s ->
                    s.id == it.id
                } != null || model == null
            })
            model?.apply {
                this@AlbumForm.verification.set(model)
                // A cover restored from the saved state (e.g. a picked local file) is kept.
                this@AlbumForm.coverImage = this@AlbumForm.coverImage ?: this.coverImage?.let { image ->
                    image.get_w_Url(NBImage.Size._1280)
                }
                this@AlbumForm.isPublic = this.public
            }
            notifyUpdate()
        }
    }

    /**
     * clearImage deletes the previous cover file first. The first chosen file then becomes the
     * cover, or null if the list is empty.
     */
    fun set(data: ChooseImageResult) {
        clearImage()
        synchronized(this) {
            coverImage = data.choseFiles.firstOrNull()
            notifyUpdate()
        }
    }

    fun onSave(outState: Bundle) {
        verification.save(outState)
        outState.putString(EXTRA_IMAGE, coverImage)
        outState.putBoolean(EXTRA_PUBLIC, isPublic)
    }

    fun onRestore(savedInstanceState: Bundle?) {
        // A null state, as on a first launch, leaves the form unchanged.
        savedInstanceState ?: return
        synchronized(this) {
            verification.restore(savedInstanceState)
            coverImage = savedInstanceState.getString(EXTRA_IMAGE)
            isPublic = savedInstanceState.getBoolean(EXTRA_PUBLIC)
            notifyUpdate()
        }
    }

    /**
     * A file at the cover path is deleted from disk. An http(s) cover has no such local file, so
     * it is only dropped from the form.
     */
    fun clearImage() {
        synchronized(this) {
            coverImage?.let {
                val file = File(it)
                if (file.exists()) {
                    file.delete()
                }
            }
            coverImage = null
            notifyUpdate()
        }
    }

    /**
     * Ids not among the keys are ignored. getValue cannot fail here because the salon was just
     * found among the keys.
     */
    fun toggleSalon(salonId: Int) {
        synchronized(this) {
            val salon =
                memberSalons.keys.firstOrNull { it.id == salonId } ?: return
            memberSalons[salon] = !memberSalons.getValue(salon)
            notifyUpdate()
        }
    }
}
