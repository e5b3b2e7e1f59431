package jp.pelvofen.app.model

import java.io.Serializable

/**
 * 並び順. value is the API value, name the label shown in the order menus.
 */
class Order(val value: String, val name: String) : Serializable {

    constructor(value: Int, name: String) : this(value.toString(), name)
}
