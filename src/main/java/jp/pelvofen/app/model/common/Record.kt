/*
 * Abstract base for records; adds nothing beyond extending `Eventer`.
 */
package jp.pelvofen.app.model.common

abstract class Record : Eventer()
