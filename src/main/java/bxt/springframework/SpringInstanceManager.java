/*
 * Resolves objects and classes through a Spring ApplicationContext, which every method receives as
 * its untyped loader argument. Objects come from the context's beans when one is available, and
 * otherwise from reflection. A single shared instance is exposed through instance().
 */
package bxt.springframework;

import bxt.core.handler.instance.AInstanceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;

public class SpringInstanceManager extends AInstanceManager {
	final Logger logger = LoggerFactory.getLogger(this.getClass());

	private SpringInstanceManager() {
		super();
	}

	private static final SpringInstanceManager instance = new SpringInstanceManager();

	public static SpringInstanceManager instance() {
		return instance;
	}

	@Override
	public String getInstanceManagerName() {
		return "SPRING";
	}

	@Override
	public Object getInstance0(Object loader, Class<?> clazz) {
		// A loader that is not an ApplicationContext causes a ClassCastException. getIfAvailable
		// yields null when no matching bean exists.
		Object obj = ((ApplicationContext) loader).getBeanProvider(clazz).getIfAvailable();
		if (obj == null) {
			try {
				// The fallback needs an accessible no-argument constructor. Instantiation failures
				// are swallowed, so the caller receives null.
				obj = clazz.newInstance();
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			}
		}
		return obj;
	}

	@Override
	public Class<?> getClass0(Object loader, String className) {
		Class<?> clazz = null;
		try {
			// Classes load through the context's own class loader. An unknown name returns null
			// rather than throwing.
			clazz = ((ApplicationContext) loader).getClassLoader().loadClass(className);
		} catch (ClassNotFoundException e) {
		}
		return clazz;
	}

	@Override
	@Deprecated
	public ClassLoader getClassLoader() {
		return null;
	}
}
