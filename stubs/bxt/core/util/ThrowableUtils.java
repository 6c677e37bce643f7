// Stand-in for the host framework.
package bxt.core.util;

public class ThrowableUtils {
	public static void printStackTrace(Throwable th) {
		th.printStackTrace();
	}
}
