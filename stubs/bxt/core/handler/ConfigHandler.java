// Stand-in for the host framework: reads system properties.
package bxt.core.handler;

public class ConfigHandler {
	private ConfigHandler() {
	}

	private static final ConfigHandler instance = new ConfigHandler();

	public static ConfigHandler instance() {
		return instance;
	}

	public String getProperty(String key) {
		return System.getProperty(key);
	}
}
