/*
 * Tutorial page that fixes its title and message and keeps the action.
 */
package jp.pelvofen.kotlin.view.adapter.binder.tutorial

class TutorialP3(action: () -> Unit)
: TutorialPage("ネイル記録を管理", "過去のデザインやジェル情報を記録して\nネイルライフをもっと楽しく便利に\uD83D\uDC85", action)
