/*
 * Holds a fixed lookup table from in-app URL paths to short Japanese labels, each naming the
 * screen that path leads to. Some paths carry query strings, and some end in a # fragment.
 */
package jp.pelvofen.app.util

/**
 * Being a Kotlin object, it is a single instance that is built on first access and holds no state
 * besides the table.
 */
object NbDebug {

	/**
	 * Keys are whole path strings, so a lookup matches only the exact text, including parameter
	 * order, repeated parameters such as several date or cit values, and a trailing fragment like
	 * #geo. The same parameters in another order find nothing. mapOf keeps insertion order, so
	 * iterating yields entries as written, grouped under the section comments. One label may serve
	 * several keys, as the two reservation paths show. Keys must stay distinct, because a repeated
	 * key would quietly keep only its last value.
	 */
	val map: Map<String, String> = mapOf(
		"/lab/" to "ネイルブックラボ",
		"/lab/interview" to "ネイルブックラボ（インタビュータブ",
		"/nail-salon/10196" to "サロン詳細",
		"/nail-salon/pre29/" to "サロン検索（奈良",
		"/nail-salon/pre27/maj13/" to "サロン検索（大阪市",
		"/nail-salon/pre27/maj13/cit27127/" to "サロン検索（大阪市北区",
		"/nail-salon/pre27/maj13/cit27127/sta9107/" to "サロン検索（中津(市営",
		"/nail-salon/search?pre=27&cit=27127&cit=27128" to "サロン検索（大阪市北区 & 大阪市中央区",
		"/nail-salon/search?pre=27&cit=27127&cit=27128&men=15&pay=-1&pay=0" to "サロン検索(大阪市北区 & 大阪市中央区、対応メニュー=フットケア、支払い方法=現金、クレカ",
		"/nail-salon/search?pre=27&lin=11602&sta=2767&sta=2765&men=15&pay=-1&pay=0&reservable=true&restype=instant" to "サロン検索(大阪府の高槻 / 長岡京駅、フットケア、ネット予約可",
		"/nail-salon/search?key=ネイル" to "サロン検索(キーワード=ネイル",

		// ネイル予約
		"/nail-salon/search?date=2024-08-05&date=2024-08-12&date=2024-08-19&date=2024-08-26&time=1100-2000" to "サロン検索(8/5、8/12、8/19、8/26、11:00〜20:00",
		"/nail-salon/search?date=2024-08-05&date=2024-08-12&date=2024-08-19&date=2024-08-26&time=1100-2000#geo" to "サロン検索(8/5、8/12、8/19、8/26、11:00〜20:00で現在地検索",
		"/nail-salon/" to "サロン検索トップ",
		"/nail-salon/search" to "サロン検索（検索条件無し",
		"/nail-salon/10196/review" to "サロン詳細の口コミ一覧",
		"/nail-salon/10196/menu" to "サロン詳細のメニュー一覧",
		"/nail-salon/10196/design" to "サロン詳細のデザイン一覧",
		"/nail-salon/10196/reservation/" to "ネット予約",
		"/nail-salon/10196/reservation/menu" to "ネット予約", // パラメータ無し
		"/rebooking/10196" to "ネット予約(ネット予約離脱した後のローカル通知",

		"/nail-salon/10196/review/form" to "口コミ投稿",
		"/nail-salon/0/review/edit/0" to "口コミ編集",
		"/nail-salon/10196/contact/" to "お問い合わせ",
		"/nail-salon/10196/practitioner/28093/" to "ネイリスト詳細",

		// ネイリスト予約
		"/nail-salon/practitioner_search?spe=4&date=2024-08-05&date=2024-08-12&date=2024-08-19&date=2024-08-26&time=1000-1615" to "ネイリスト検索(8/5、8/12、8/19、8/26、10:00〜16:15、手描きアート",

		// お問い合わせ
		"/account/talk/" to "トーク一覧",
		"/account/talk/0" to "トーク",

		// ユーザー
		"/profile/1607471" to "ユーザ詳細",
		"/account/photo_upload/" to "デザイン投稿",
		"/account/photo_upload/?thanks=0" to "デザイン投稿（お礼画像付き",
		"/account/photo_edit/0" to "デザイン編集",

		// デザイン
		"/design/tag_93_235/" to "デザイン検索（「手が綺麗に見えるネイル」「リゾート」タグ",
		"/design/keyword/夏/" to "（キーワード=夏",
		"/design/tag_93_235/keyword/夏/" to "（「手が綺麗に見えるネイル」「リゾート」タグ、キーワード=夏",
		"/design/tag_89_111/?kind=popularity&reservable=1&media=video" to "デザイン検索(秋、ハンド、ネット予約できる、動画あり、人気順",
		"/design/tag_89_111/?kind=popularity&reservable=1&media=photo" to "デザイン検索(秋、ハンド、ネット予約できる、動画なし、人気順",
		"/design/?media=photo" to "デザイン検索(動画なし",
		"/design/" to "デザイン検索設定",
		"/design/8964807" to "デザイン詳細",
		"/design/album/134708/" to "デザインアルバム",

		// ランキング
		"/ranking/design/" to "デザインランキング",
		"/ranking/design/hand" to "デザインランキング（ハンド",
		"/ranking/design/foot" to "デザインランキング（フット",
		"/ranking/design/foot?span=3" to "デザインランキンング(フット、合計",
		"/ranking/nailist/" to "ネイリストランキング",
		"/ranking/nailist/?span=2&date=2024-07-01" to "ネイリストランキング(月間の2024-07-01",
		"/ranking/salon" to "サロンランキング",
		"/ranking/item/" to "アイテムラインキング",

		// 経営レシピ
		"/recipe/" to "経営レシピ",
		"/recipe/howto" to "経営レシピ(ネイルブック活用方法",

		// 特集
		"/trend/" to "ネイルブック特集",
		"/trend/ranking" to "ネイルブック特集(ランキンング・アワード",

		// ニュース
		"/news/" to "運営からのお知らせ",
		"/article/3760" to "記事詳細",
		"/article/4249#test" to "記事詳細(アンカー付き",

		// イベント
		"/event/" to "イベント",
		"/event/applied" to "イベント(申し込み済み",

		// アカウント
		"/account/setting/" to "アカウント設定",
		"/account/profile/" to "アカウント編集",

		// その他
		"/notification" to "お知らせ",
		"/tutorial" to "チュートリアル",

		)

}
