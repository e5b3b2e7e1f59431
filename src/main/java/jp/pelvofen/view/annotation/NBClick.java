package jp.pelvofen.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * アノテーションを付けたViewのクリックイベントを生成する。
 * setOnClickListenerをつかわなくてすむ。
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NBClick {
    /**
     * OnClickをセットするViewのID
     */
    int value() default -1;
}
