/*
 * Holds a fixed lookup table from app-relative URL paths, some with query strings, to Japanese
 * screen labels; the code only builds and exposes it.
 */
package jp.pelvofen.kotlin.util

object NbDebug {
    /**
     * The map is built as a mutable LinkedHashMap, so entries keep the order they are put in, but
     * it is exposed only through the read-only Map type, so callers cannot add entries.
     */
    val schemes: Map<String, String> = mutableMapOf<String, String>().apply {
        put("/tutorial", "チュートリアル")
        put("/design/3513663/", "デザイン詳細")
        put("/profile/124546/", "プロフィール詳細")
        put("/nail-salon/3165/", "サロン詳細")
        put("/account/talk", "メッセージ一覧")
        put("/ranking/design/foot?span=2", "デザインランキング")
        put("/ranking/nailist/?span=1", "ネイリストランキング")
        put("/ranking/salon/?span=3&date=2018-09-09", "サロンランキング")
        put("/event/", "イベント情報の開催予定タブ")
        put("/event/applied/", "イベント情報の申し込み済みタブ")
        put("/account/talk/10196/", "トーク画面")
        put("/nail-salon/", "サロン検索トップ画面")
        put("/nail-salon/10196/review/form", "口コミ投稿フォーム")
        put("/nail-salon/11218/review/", "口コミ一覧")
        put("/nail-salon/11218/reservation/", "サロン予約画面")
        put("/nail-salon/10196/contact/", "サロンお問い合わせ画面")
        // Keys must differ. Several paths share one label here, while putting the same path a
        // second time would silently replace the earlier label.
        put("/nail-salon/pre3/men6/", "サロン検索結果画面")
        put("/nail-salon/pre8/key%E3%83%8D%E3%82%A4%E3%83%AB/ord3/", "サロン検索結果画面")
        put("/nail-salon/pre8/ord3/?gel=213&gel=218&gel=219", "サロン検索結果画面")
        put("/design/", "写真検索トップ画面")
        put("/design/tag_90/", "写真検索結果画面")
        put("/design/tag_105/keyword/%E3%83%8D%E3%82%A4%E3%83%AB/", "写真検索結果画面")
        put("/design/tag_57_69/keyword/%E3%83%8D%E3%82%A4%E3%83%AB/?kind=popularity", "写真検索結果画面")
        put("/trend/", "特集記事トップ画面")
        put("/recipe/", "集客レシピ記事トップ画面")
        put("/article/440", "記事詳細画面")
    }
}
