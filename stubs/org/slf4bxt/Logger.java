// Stand-in for the host's relocated SLF4J: hands each call on to SLF4J.
package org.slf4bxt;

public class Logger {
	private final org.slf4j.Logger logger;

	Logger(Class<?> clazz) {
		logger = org.slf4j.LoggerFactory.getLogger(clazz);
	}

	public void trace(String format, Object... arguments) {
		logger.trace(format, arguments);
	}

	public void debug(String format, Object... arguments) {
		logger.debug(format, arguments);
	}

	public void info(String format, Object... arguments) {
		logger.info(format, arguments);
	}

	public void warn(String format, Object... arguments) {
		logger.warn(format, arguments);
	}
}
