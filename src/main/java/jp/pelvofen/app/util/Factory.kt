package jp.pelvofen.app.util

/**
 * 基本的なアイテムファクトリ定義
 *
 * @param Item      アイテムクラス
 * @param DataSource    アイテム生成元となるデータクラス
 */
interface Factory<Item, in DataSource> {

    /**
     * 指定データからアイテム生成処理を実行
     *
     * @param data  データソースオブジェクト
     * @return  生成したアイテムインスタンス
     */
    fun generate(data: DataSource): Item

    /**
     * Null data yields null without calling generate.
     */
    fun optLoadFrom(data: DataSource?): Item? {
        return data?.let { generate(it) }
    }
}
