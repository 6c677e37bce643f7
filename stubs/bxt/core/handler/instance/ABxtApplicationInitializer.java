// Stand-in for the host framework.
package bxt.core.handler.instance;

public abstract class ABxtApplicationInitializer {
	public abstract AInstanceManager init0();
}
