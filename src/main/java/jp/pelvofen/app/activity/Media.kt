package jp.pelvofen.app.activity

import android.net.Uri
import java.io.File
import jp.pelvofen.app.api.generated.NBImage

class Media(
    var imageFile: File? = null,
    var uploadedImage: NBImage? = null
) {
    val displayImageUri: String?
        get() =
            (uploadedImage?.baseUrl ?: imageFile?.let {
                Uri.fromFile(it)
                    .toString()
            })
}
