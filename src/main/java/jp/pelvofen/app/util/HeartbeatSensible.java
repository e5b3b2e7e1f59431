package jp.pelvofen.app.util;

/**
 * Implementations report whether their contents are still usable.
 */
public interface HeartbeatSensible {

    /**
     * このインスタンスの中身がまだ生きているのか
     *
     * @return 死んでいるなら false
     */
    boolean isAlive();

}
