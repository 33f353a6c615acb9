/*
 * Stand-in for afinal's @ViewInject (afinal is not served by any registry): FinalActivity binds the
 * field to the view with this id and, when click names a method, calls it with the clicked view.
 */
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int id();

	String click() default "";
}
