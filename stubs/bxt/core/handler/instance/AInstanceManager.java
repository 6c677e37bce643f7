// Stand-in for the host framework: resolves through the loader it is handed.
package bxt.core.handler.instance;

public abstract class AInstanceManager {
	private Object loader;

	public void setLoader(Object loader) {
		this.loader = loader;
	}

	public Object getInstance(String className) {
		return getInstance0(loader, getClass0(loader, className));
	}

	public abstract String getInstanceManagerName();

	public abstract Object getInstance0(Object loader, Class<?> clazz);

	public abstract Class<?> getClass0(Object loader, String className);

	@Deprecated
	public abstract ClassLoader getClassLoader();
}
