package jp.pelvofen.kotlin.view.binder.profile

/**
 * empty design album
 */
class ProfileDetailEmptyDesignAlbum(val isMe: Boolean)
