/*
 * Shows Instagram, Facebook and Twitter buttons for a salon, hiding each one when its model field
 * is empty. A tap opens the link through move, which starts an ACTION_VIEW activity in a new task.
 * Instagram and Twitter values are appended to a profile URL, while the Facebook value is parsed
 * as it stands.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.salon.detail.SNSItem
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class SNSItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : SalonDetailHolder<SNSItem>(
        inflater.inflate(R.layout.row_salon_detail_sns, viewGroup, false)) {

    init {
        // ---- instagram ----
        put<View>(R.id.btn_instagram) { model ->
            setVisible(visible = *booleanArrayOf(model.instagram.isNotEmpty()))
            // The listener is set again on each bind, so it uses the current model's value.
            view.setOnClickListener {
                move("https://www.instagram.com/${model.instagram}")
            }
        }

        // ---- facebook ----
        put<View>(R.id.btn_facebook) { model ->
            setVisible(visible = *booleanArrayOf(model.facebook.isNotEmpty()))
            view.setOnClickListener {
                // No prefix is added here, so the field is parsed as a complete URL.
                move(model.facebook)
            }
        }

        // ---- twitter ----
        put<View>(R.id.btn_twitter) { model ->
            setVisible(visible = *booleanArrayOf(model.twitter.isNotEmpty()))
            view.setOnClickListener {
                move("https://twitter.com/${model.twitter}")
            }
        }
    }

    // ---- move ----
    private fun move(url: String) = context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

    /**
     * Supplies the holder to whatever generator registers SNSItem rows.
     */
    companion object : HolderFactory<SNSItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SNSItemHolder = SNSItemHolder(viewGroup, inflater)
    }
}
