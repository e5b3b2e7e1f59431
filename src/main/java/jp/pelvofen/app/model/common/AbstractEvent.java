/*
 * Empty base type that the app's event classes extend; it holds no state.
 */
package jp.pelvofen.app.model.common;

public class AbstractEvent {
}
