/*
 * Contract for objects that can return a parent value of the generic type P.
 */
package jp.pelvofen.app.util;

public interface ParentTraceable<P> {
    P parent();
}
