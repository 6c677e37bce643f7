/*
 * Checks that init0 registers the JDBC and transaction processors and installs the Spring instance
 * manager, that the manager resolves beans by class name, and that the transaction processor drops
 * or keeps a row according to isRollback. The static fields start the host once, so all tests
 * share one context and one item table.
 */
package bxt.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import bxt.core.control.Central;
import bxt.core.exec.Executable;
import bxt.example.ExampleHost;
import bxt.processor.JdbcTestContextProcessor;
import bxt.processor.JdbcTestUnitProcessor;
import bxt.springframework.SpringInstanceManager;
import bxt.springframework.SpringTransactionExcutableProcessor;

import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class BxtApplicationInitializerTest {
	static final GenericApplicationContext context = new GenericApplicationContext();
	static final SpringTransactionExcutableProcessor processor = SpringTransactionExcutableProcessor.instance();
	static final Executable rollback = () -> true;
	/**
	 * Registers the H2 data source, sets app.datasource.name to its class name, runs init0 with
	 * this context as loader and creates the table; DB_CLOSE_DELAY=-1 keeps rows between tests.
	 */
	static final JdbcTemplate jdbc = ExampleHost.start(context);
	static final SpringInstanceManager manager = SpringInstanceManager.instance();

	/**
	 * Counts by name, so rows that other tests leave in the shared table don't change the result.
	 */
	int count(String name) {
		return jdbc.queryForObject("select count(*) from item where name = ?", Integer.class, name);
	}

	@Test
	public void init0RegistersProcessorsAndMakesSpringTheInstanceManager() {
		assertSame(manager, new BxtApplicationInitializer().init0());
		assertSame(manager, Central.execution.getExecutor().getInstanceManager());
		Central.ProcessorHandler handler = Central.processing.getDefaultProcessorHandler();
		assertTrue(handler.getTestContextProcessors().contains(JdbcTestContextProcessor.instance()));
		assertTrue(handler.getTestUnitProcessors().contains(JdbcTestUnitProcessor.instance()));
		assertTrue(handler.getExecutableProcessors().contains(processor));
	}

	@Test
	public void instanceManagerResolvesBeansByClassName() {
		assertSame(context.getBean(DriverManagerDataSource.class), manager.getInstance(DriverManagerDataSource.class.getName()));
		// An unknown class name gives null, not an exception.
		assertNull(manager.getClass0(context, "bxt.NoSuchClass"));
		assertTrue(manager.getInstance("java.util.ArrayList") instanceof java.util.ArrayList);
	}

	@Test
	public void rollbackExecutableLeavesNoRows() throws Throwable {
		// isRollback is true here, so the row counts 1 inside the transaction and 0 once
		// postHandle ends it.
		processor.preHandle(rollback);
		jdbc.update("insert into item (name) values (?)", "rolled back");
		assertEquals(1, count("rolled back"));
		processor.postHandle(rollback);
		assertEquals(0, count("rolled back"));
	}

	@Test
	public void plainExecutableKeepsItsRow() throws Throwable {
		Executable plain = () -> false;
		processor.preHandle(plain);
		jdbc.update("insert into item (name) values (?)", "kept");
		processor.postHandle(plain);
		assertEquals(1, count("kept"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void preHandleThrowsWhenTheTransactionCannotStart() throws Throwable {
		// A data source class name that can't be loaded makes preHandle throw; the finally
		// restores the name so tests run after this one can still start transactions.
		System.setProperty("app.datasource.name", "bxt.NoSuchClass");
		try {
			processor.preHandle(rollback);
		} finally {
			System.setProperty("app.datasource.name", DriverManagerDataSource.class.getName());
		}
	}

	@Test
	public void postHandleWithoutTransactionDoesNotThrow() throws Throwable {
		processor.postHandle(rollback);
	}

	@Test
	public void onExceptionRethrowsUnchecked() {
		// A checked exception comes back wrapped in a RuntimeException that keeps it as the cause.
		Exception e = new Exception("work failed");
		try {
			processor.onException(e);
			fail();
		} catch (RuntimeException re) {
			assertSame(e, re.getCause());
		}
	}
}
