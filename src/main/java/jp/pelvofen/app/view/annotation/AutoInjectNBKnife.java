/*
 * Method marker kept at runtime; NBKnife calls such methods with no arguments while it scans the
 * target during injection.
 */
package jp.pelvofen.app.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface AutoInjectNBKnife {

}
