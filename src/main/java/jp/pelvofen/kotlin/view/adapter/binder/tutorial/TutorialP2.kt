/*
 * The second tutorial page's fixed title and description, which passes the caller's action
 * through.
 */
package jp.pelvofen.kotlin.view.adapter.binder.tutorial

class TutorialP2(action: () -> Unit) : TutorialPage(
        title = "好きなデザインが見つかる",
        description = "デザイン投稿数450万枚以上😍\nもうデザインに悩まない",
        action = action
)
