/*
 * Lets an object report whether its heartbeat is still present.
 */
package jp.pelvofen.util;

public interface HeartbeatSensible {

	/**
	 * @return ハートビートが存在する場合true
	 */
	boolean isAlive();

}
