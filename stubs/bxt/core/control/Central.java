// Stand-in for the host framework: keeps what a plug-in registers.
package bxt.core.control;

import bxt.core.context.processor.iExecutableProcessor;
import bxt.core.handler.instance.AInstanceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps what a plug-in registers in static singletons: the processor lists are plain ArrayLists
 * handed out directly and keep duplicates, and the executor's instance manager stays null until
 * set.
 */
public class Central {
	public static final Processing processing = new Processing();
	public static final Execution execution = new Execution();

	public static class Processing {
		private final ProcessorHandler defaultProcessorHandler = new ProcessorHandler();

		public ProcessorHandler getDefaultProcessorHandler() {
			return defaultProcessorHandler;
		}
	}

	public static class ProcessorHandler {
		private final List<Object> testContextProcessors = new ArrayList<>();
		private final List<Object> testUnitProcessors = new ArrayList<>();
		private final List<iExecutableProcessor> executableProcessors = new ArrayList<>();

		public void addTestContextProcessor(Object processor) {
			testContextProcessors.add(processor);
		}

		public void addTestUnitProcessor(Object processor) {
			testUnitProcessors.add(processor);
		}

		public void addExecutableProcessor(iExecutableProcessor processor) {
			executableProcessors.add(processor);
		}

		public List<Object> getTestContextProcessors() {
			return testContextProcessors;
		}

		public List<Object> getTestUnitProcessors() {
			return testUnitProcessors;
		}

		public List<iExecutableProcessor> getExecutableProcessors() {
			return executableProcessors;
		}
	}

	public static class Execution {
		private final Executor executor = new Executor();

		public Executor getExecutor() {
			return executor;
		}
	}

	public static class Executor {
		private AInstanceManager instanceManager;

		public void setInstanceManager(AInstanceManager instanceManager) {
			this.instanceManager = instanceManager;
		}

		public AInstanceManager getInstanceManager() {
			return instanceManager;
		}
	}
}
