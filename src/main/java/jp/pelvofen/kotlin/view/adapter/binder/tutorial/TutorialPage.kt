/*
 * Base page record holding title, message, action and a mutable animation flag.
 */
package jp.pelvofen.kotlin.view.adapter.binder.tutorial

import jp.pelvofen.kotlin.model.common.Record

abstract class TutorialPage(val title: String, val message: String, val action: () -> Unit): Record() {
    var finishedAnimation = false
}
