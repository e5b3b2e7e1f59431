/*
 * Unchecked exception without a message, raised when HandlerToAudible's liveness check fails.
 */
package jp.pelvofen.app.util

class HeartbeatSensibleException: RuntimeException() {
}
