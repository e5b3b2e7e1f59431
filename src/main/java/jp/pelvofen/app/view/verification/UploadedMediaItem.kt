/*
 * Pairs uploaded media with its removability and an index-taking remove callback.
 */
package jp.pelvofen.app.view.verification

import jp.pelvofen.app.model.common.UploadedMedia

class UploadedMediaItem(val media: UploadedMedia, val removeEnabled: Boolean = true, val removeCallback: (Int) -> Unit)
