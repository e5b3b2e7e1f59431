/*
 * Signals that a posted callback found its HeartbeatSensible no longer alive.
 */
package jp.pelvofen.kotlin.util

class HeartbeatSensibleException: RuntimeException()
