// Stand-in for the host framework, which no registry serves.
package bxt.core.exec;

public interface Executable {
	boolean isRollback();
}
