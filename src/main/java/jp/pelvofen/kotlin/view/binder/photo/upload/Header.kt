/*
 * Empty marker type used as the upload header row's item.
 */
package jp.pelvofen.kotlin.view.binder.photo.upload

class Header
