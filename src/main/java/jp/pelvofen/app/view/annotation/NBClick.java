package jp.pelvofen.app.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * メソッドに得られたリソースを渡すアノテーション
 */
@Inherited
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface NBClick {
    /**
     * R.id.*
     *
     * @return
     */
    int value() default -1;
}
