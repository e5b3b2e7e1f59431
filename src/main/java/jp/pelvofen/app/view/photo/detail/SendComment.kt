package jp.pelvofen.app.view.photo.detail

/**
 * "Write a comment" row of the design detail; onClick opens the comments.
 */
class SendComment(val onClick: () -> Unit)
