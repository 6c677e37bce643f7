// Stand-in for the host's relocated SLF4J.
package org.slf4bxt;

public class LoggerFactory {
	public static Logger getLogger(Class<?> clazz) {
		return new Logger(clazz);
	}
}
