// Stand-in for the host framework.
package bxt.core.exec;

public interface Executable {
	boolean isRollback();
}
