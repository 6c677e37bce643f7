// Stand-in for the host framework, which no registry serves.
package bxt.core.handler.instance;

public abstract class ABxtApplicationInitializer {
	public abstract AInstanceManager init0();
}
