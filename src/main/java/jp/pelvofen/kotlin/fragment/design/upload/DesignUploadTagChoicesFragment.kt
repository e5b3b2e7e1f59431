/*
 * Reuses the design tag choices screen for uploads, but navigation returns through
 * DesignUploadActivity.homeUp(), so its host must be that activity.
 */
package jp.pelvofen.kotlin.fragment.design.upload

import jp.pelvofen.kotlin.activity.DesignUploadActivity
import jp.pelvofen.kotlin.fragment.design.search.DesignTagChoicesFragment

class DesignUploadTagChoicesFragment : DesignTagChoicesFragment() {
    override fun onClickNavigation() {
        (safeActivity as DesignUploadActivity).homeUp()
    }
}
