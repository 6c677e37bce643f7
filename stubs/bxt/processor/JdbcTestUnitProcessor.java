// Stand-in for the host framework's JDBC support.
package bxt.processor;

public class JdbcTestUnitProcessor {
	private JdbcTestUnitProcessor() {
	}

	private static final JdbcTestUnitProcessor instance = new JdbcTestUnitProcessor();

	public static JdbcTestUnitProcessor instance() {
		return instance;
	}
}
