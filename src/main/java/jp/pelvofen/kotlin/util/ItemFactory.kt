/*
 * Fixes the Factory source type to JSONObject so that JsonUtils can build items from JSON objects.
 */
package jp.pelvofen.kotlin.util

import org.json.JSONObject

interface ItemFactory<Item> : Factory<Item, JSONObject>
