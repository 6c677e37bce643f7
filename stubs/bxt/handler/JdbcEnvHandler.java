// Stand-in for the host framework's JDBC support.
package bxt.handler;

public class JdbcEnvHandler {
	private JdbcEnvHandler() {
	}

	private static final JdbcEnvHandler instance = new JdbcEnvHandler();

	public static JdbcEnvHandler instance() {
		return instance;
	}

	/** The host prepares its JDBC support here; the stand-in has nothing to prepare. */
	public void init() {
	}
}
