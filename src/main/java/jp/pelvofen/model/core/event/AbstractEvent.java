/*
 * Empty base class that the event classes here extend.
 */
package jp.pelvofen.model.core.event;

public class AbstractEvent {

}
