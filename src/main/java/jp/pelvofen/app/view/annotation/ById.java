/*
 * Field marker kept at runtime that gives a view id. NBKnife assigns the view found under that id
 * and skips fields whose value is 0.
 */
package jp.pelvofen.app.view.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ById {

    /**
     * R.id.*
     *
     * @return
     */
    int value() default -1;

}
