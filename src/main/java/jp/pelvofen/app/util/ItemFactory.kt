package jp.pelvofen.app.util

import org.json.JSONObject

/**
 * JSONオブジェクトからアイテムファクトリ
 */
interface ItemFactory<Item> : Factory<Item, JSONObject>
