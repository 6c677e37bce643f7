// Stand-in for the host framework.
package bxt.core.context.processor;

import bxt.core.exec.Executable;

/**
 * Hooks called before, after and on failure of an executable.
 */
public interface iExecutableProcessor {
	void preHandle(Executable executable) throws Throwable;

	void postHandle(Executable executable) throws Throwable;

	void onException(Throwable e);
}
