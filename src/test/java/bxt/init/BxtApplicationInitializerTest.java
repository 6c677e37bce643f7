package bxt.init;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import bxt.core.control.Central;
import bxt.core.handler.instance.AInstanceManager;
import bxt.processor.JdbcTestContextProcessor;
import bxt.processor.JdbcTestUnitProcessor;
import bxt.springframework.SpringInstanceManager;
import bxt.springframework.SpringTransactionExcutableProcessor;

import org.junit.Test;

public class BxtApplicationInitializerTest {
	@Test
	public void init0RegistersProcessorsAndMakesSpringTheInstanceManager() {
		AInstanceManager manager = new BxtApplicationInitializer().init0();

		assertSame(SpringInstanceManager.instance(), manager);
		assertSame(manager, Central.execution.getExecutor().getInstanceManager());
		Central.ProcessorHandler handler = Central.processing.getDefaultProcessorHandler();
		assertTrue(handler.getTestContextProcessors().contains(JdbcTestContextProcessor.instance()));
		assertTrue(handler.getTestUnitProcessors().contains(JdbcTestUnitProcessor.instance()));
		assertTrue(handler.getExecutableProcessors().contains(SpringTransactionExcutableProcessor.instance()));
	}
}
