// Stand-in for the host framework's JDBC support.
package bxt.processor;

public class JdbcTestContextProcessor {
	private JdbcTestContextProcessor() {
	}

	private static final JdbcTestContextProcessor instance = new JdbcTestContextProcessor();

	public static JdbcTestContextProcessor instance() {
		return instance;
	}
}
