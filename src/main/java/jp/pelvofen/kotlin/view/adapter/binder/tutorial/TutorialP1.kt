/*
 * The first tutorial page's fixed title and description, which passes the caller's action through.
 */
package jp.pelvofen.kotlin.view.adapter.binder.tutorial

class TutorialP1(action: () -> Unit) : TutorialPage(
        title = "簡単！ネット予約",
        description = "ネイル専門サービスだからこそできる\nこだわり条件から好みのサロンを探せる🔍",
        action = action
)
