/*
 * Declares an empty model type that marks the upload list's header row.
 */
package jp.pelvofen.app.view.photo.upload

class Header
