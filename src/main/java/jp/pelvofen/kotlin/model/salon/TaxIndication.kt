/*
 * Maps each tax-display option to its API string and label.
 */
package jp.pelvofen.kotlin.model.salon

enum class TaxIndication(val value: String, val displayName: String) {
    Unspecified("unspecified", "未設定"),
    Including("including", "税込"),
    Excluding("excluding", "税抜");

    companion object {
        @JvmStatic
        fun lookup(str: String): TaxIndication {
            // Matching is exact, and an unknown string throws instead of falling back.
            return values().find { it.value == str } ?: throw AssertionError("illegal operation.(not find '$str')")
        }
    }
}
