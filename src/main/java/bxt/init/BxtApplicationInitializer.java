/*
 * Prepares the test framework to run against Spring by starting the JDBC environment and
 * registering JDBC processors for test contexts and test units with the default processor handler.
 * It also registers the Spring transaction processor for executables. The Spring instance manager
 * singleton is set on the executor and also returned, so both use the same manager.
 */
package bxt.init;

import bxt.core.control.Central;
import bxt.core.handler.instance.ABxtApplicationInitializer;
import bxt.core.handler.instance.AInstanceManager;
import bxt.handler.JdbcEnvHandler;
import bxt.processor.JdbcTestContextProcessor;
import bxt.processor.JdbcTestUnitProcessor;
import bxt.springframework.SpringInstanceManager;
import bxt.springframework.SpringTransactionExcutableProcessor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BxtApplicationInitializer extends ABxtApplicationInitializer {
	final Logger logger = LoggerFactory.getLogger(this.getClass());

	@Override
	public AInstanceManager init0() {
		logger.info("[BXT] try to SPRING application initilize.");

		/** jdbc handler */
		JdbcEnvHandler.instance().init();

		/** register default testcontext prcessor for jdbc */
		Central.processing.getDefaultProcessorHandler().addTestContextProcessor(JdbcTestContextProcessor.instance());

		/** register default testunit prcessor for jdbc */
		Central.processing.getDefaultProcessorHandler().addTestUnitProcessor(JdbcTestUnitProcessor.instance());

		// Executables flagged for rollback will run inside a Spring transaction that is rolled
		// back after they finish.
		Central.processing.getDefaultProcessorHandler().addExecutableProcessor(SpringTransactionExcutableProcessor.instance());

		Central.execution.getExecutor().setInstanceManager(SpringInstanceManager.instance());

		return SpringInstanceManager.instance();
	}
}
