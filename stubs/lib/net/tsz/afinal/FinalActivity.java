/*
 * Stand-in for afinal's FinalActivity (afinal is not served by any registry): setContentView binds
 * each @ViewInject field to its view and its click method.
 */
package net.tsz.afinal;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.tsz.afinal.annotation.view.ViewInject;

public abstract class FinalActivity extends Activity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		for (Class<?> c = getClass(); c != FinalActivity.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject != null) {
					bind(field, inject);
				}
			}
		}
	}

	private void bind(Field field, ViewInject inject) {
		try {
			View view = findViewById(inject.id());
			field.setAccessible(true);
			field.set(this, view);
			// This stub wires only the click method; afinal also wires the annotation's
			// long-click, item-click and select handlers, which this stub never binds.
			if (inject.click().length() > 0) {
				final Method method = findMethod(inject.click());
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							method.invoke(FinalActivity.this, v);
						} catch (ReflectiveOperationException e) {
							throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
						}
					}
				});
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private Method findMethod(String name) throws NoSuchMethodException {
		for (Class<?> c = getClass(); c != FinalActivity.class; c = c.getSuperclass()) {
			try {
				Method method = c.getDeclaredMethod(name, View.class);
				method.setAccessible(true);
				return method;
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		throw new NoSuchMethodException(name);
	}
}
