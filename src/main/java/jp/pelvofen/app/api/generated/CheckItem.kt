/*
 * Runtime-visible field annotation that carries a name in filedName.
 */
package jp.pelvofen.app.api.generated

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class CheckItem(
    val filedName: String)
