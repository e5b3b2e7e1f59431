package jp.pelvofen.app.api

/**
 * URLのメタ情報を保持するクラス
 */
class NBUrlMetadata(

        /**
         * URL
         */
        val url: String,

        /**
         * Webページのタイトル
         */
        val title: String,

        /**
         * ページの説明
         */
        val description: String,

        /**
         * OGP画像
         */
        val imageUrl: String
)
