/*
 * The four stages of one load: not started, running, succeeded or failed.
 */
package jp.pelvofen.app.model.common

enum class ReloadState {
    Still, Reloading, Success, Failure
}
