package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * フォトアルバムを検索
 *
 * @path /photo/album/search
 * @validation true
 */
object PhotoAlbumSearch {
    /**
     * フォトアルバムを検索
     *
     * @param keyword フリーワード
     * @param empty アルバム内にギャラリーが無いアルバムを含むかどうか
     * @param order アルバムの並び順を変更する
     * @param scrollingKey スクローリングキー
     * @param limit 取得件数
     */
    @Serializable
    class Request(
        val keyword: String? = null,
        val empty: Boolean? = null,
        val order: CoreSearchAlbumAlbumSearchOrder? = null,
        @SerialName("scrolling_key")
        val scrollingKey: String? = null,
        val limit: Int? = null
    ) : Requestable

    /**
     * フォトアルバムを検索
     *
     * @param data レコード
     */
    @Serializable
    class Response(
        val data: ServicesPhotosAlbumRecordPhotoAlbumRecordForScrollingWithCount,
    )

    /**
     * Path used by getApi only; getValidationApi repeats the same path as its own literal, so both
     * must be changed together.
     */
    const val endpoint = "photo/album/search"

    /**
     * Returns the API interface for the generation.
     **/
    val api get() = NBApi<Request, Response>(endpoint,
        Response.serializer()
    )

    /**
     * Returns the validation api interface for the generation.
     **/
    val validationApi get() = ValidationApi<ValidationRequest>("photo/album/search")

    @Serializable
    class ValidationRequest(
    @CheckItem(
        filedName = "keyword",
    )
        val keyword: String? = null,
    @CheckItem(
        filedName = "empty",
    )
        val empty: Boolean? = null,
    @CheckItem(
        filedName = "order",
    )
        val order: CoreSearchAlbumAlbumSearchOrder? = null,
    @CheckItem(
        filedName = "scrolling_key",
    )
        @SerialName("scrolling_key")
        val scrollingKey: String? = null,
    @CheckItem(
        filedName = "limit",
    )
        val limit: Int? = null
    ) : Requestable
}
