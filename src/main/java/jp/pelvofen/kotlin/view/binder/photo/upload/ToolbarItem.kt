/*
 * Carries the single flag that ToolbarHolder reads to pick its title.
 */
package jp.pelvofen.kotlin.view.binder.photo.upload

class ToolbarItem(val createMode: Boolean)
