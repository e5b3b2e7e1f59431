/*
 * Binds the row shown when a profile has no design albums. The create-album button's visibility
 * follows the model's isMe flag, and tapping the button opens the album edit screen.
 */
package jp.pelvofen.kotlin.view.binder.profile

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.DesignAlbumEditActivity
import jp.pelvofen.kotlin.view.adapter.HolderFactory

/**
 * empty data at tab profile + design album
 */
class ProfileDetailEmptyDesignAlbumHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : ProfileDetailHolder<ProfileDetailEmptyDesignAlbum>(inflater.inflate(R.layout.row_profile_detail_empty_design_album, viewGroup, false)) {

    init {
        // The binder runs with each model, so the visibility and the listener are set again on
        // every bind. When isMe is false, it is passed as the only visibility flag.
        put<View>(R.id.btn_create_album) { emptyDesignAlbum ->
            setVisible(visible = *booleanArrayOf(emptyDesignAlbum.isMe))
            // The listener casts parent.safeActivity to Activity, so the parent fragment must be
            // attached when the button is tapped.
            view.setOnClickListener {
                // アルバム作成画面におくる
                DesignAlbumEditActivity.startActivity(parent.safeActivity as Activity)
            }
        }
    }

    companion object : HolderFactory<ProfileDetailEmptyDesignAlbumHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ProfileDetailEmptyDesignAlbumHolder {
            return ProfileDetailEmptyDesignAlbumHolder(viewGroup, inflater)
        }
    }
}
