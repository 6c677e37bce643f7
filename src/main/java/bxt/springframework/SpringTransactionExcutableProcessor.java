/*
 * Runs each executable flagged for rollback inside a Spring transaction that is marked
 * rollback-only in preHandle and rolled back in postHandle. A per-thread context carries the
 * transaction status from pre to post and caches the transaction manager, so both calls must
 * happen on the same thread. postHandle removes that context, so each executable starts with a
 * fresh one. Unflagged executables pass through untouched.
 */
package bxt.springframework;

import bxt.core.context.processor.iExecutableProcessor;
import bxt.core.exec.Executable;
import bxt.core.handler.ConfigHandler;
import bxt.core.util.ThrowableUtils;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

public class SpringTransactionExcutableProcessor implements iExecutableProcessor {
	final Logger logger = LoggerFactory.getLogger(this.getClass());

	private SpringTransactionExcutableProcessor() {
	}

	private static final
		SpringTransactionExcutableProcessor
			instance = new SpringTransactionExcutableProcessor();
	public static
		SpringTransactionExcutableProcessor
			instance() {
		return instance;
	}

	public static final String DEFAULT_TRANSACTION_DEFINITION_NAME = "Replay Transaction";

	/**
	 * initialValue gives each thread an empty context on first get, so get never returns null.
	 */
	ThreadLocal<TransactionContext> transcationContext = new ThreadLocal<TransactionContext>() {
		@Override
		protected TransactionContext initialValue() {
			return new TransactionContext();
		}
	};

	class TransactionContext {
		TransactionStatus transactionStatus;
		PlatformTransactionManager txManager;

		public TransactionStatus getTransactionStatus() {
			return transactionStatus;
		}

		public void setTransactionStatus(TransactionStatus transactionStatus) {
			this.transactionStatus = transactionStatus;
		}

		public PlatformTransactionManager getTxManager() {
			return txManager;
		}

		public void setTxManager(PlatformTransactionManager txManager) {
			this.txManager = txManager;
		}
	}


	@Override
	public void preHandle(Executable executable) throws Throwable {
		// Unflagged executables get no transaction and create no context here.
		if (executable.isRollback()) {
			try {
				logger.trace("[SPRING] set rollback only.");

				PlatformTransactionManager txManager = getTransactionManager();

				DefaultTransactionDefinition td = new DefaultTransactionDefinition();
				td.setName(DEFAULT_TRANSACTION_DEFINITION_NAME);
				// REQUIRED joins a transaction already bound to this thread, or starts a new one.
				td.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);

				TransactionStatus transactionStatus = txManager.getTransaction(td);
				// Marking rollback-only keeps the work from being committed even if something
				// tries to commit.
				transactionStatus.setRollbackOnly();

				// The status is kept per thread so that postHandle on the same thread can roll
				// back this exact transaction.
				transcationContext.get().setTransactionStatus(transactionStatus);
			} catch (Throwable th) {
				// Failures are printed and thrown, so the executable does not run without its transaction.
				ThrowableUtils.printStackTrace(th);
				throw th;
			}
		}
	}

	@Override
	public void postHandle(Executable executable) throws Throwable {
		if (executable.isRollback()) {
			try {
				logger.trace("[SPRING] try to rollback.");

				TransactionContext transactionContext = transcationContext.get();

				// Rolling back an already completed status would throw, so it is only logged.
				if (!transactionContext.getTransactionStatus().isCompleted()) {
					PlatformTransactionManager txManager = getTransactionManager();
					// Because the context is still present, this returns the same cached manager
					// that began the transaction.
					txManager.rollback(transactionContext.getTransactionStatus());
					logger.debug("[SPRING] transaction is rolled back.");
				} else {
					logger.warn("[SPRING] transaction is already completed.");
				}
			} catch (Throwable th) {
				ThrowableUtils.printStackTrace(th);
			} finally {
				logger.debug("[SPRING] transactionContext is removed");
				// Removal in finally happens even when rollback fails, so the next executable on
				// this thread starts fresh and builds a new manager.
				transcationContext.remove();
			}
		}
	}

	@Override
	public void onException(Throwable e) {
		// Any throwable is rethrown unchecked, wrapped in a RuntimeException.
		throw new RuntimeException(e);
	}

	/**
	 * Lazily builds a DataSourceTransactionManager on first use per thread and caches it in the
	 * thread's context until postHandle removes that context.
	 */
	private PlatformTransactionManager getTransactionManager() {
		TransactionContext txContext = transcationContext.get();

		PlatformTransactionManager txManager = txContext.getTxManager();

		if (txManager == null) {
			// The DataSource is looked up by name through the Spring instance manager.
			DataSource dataSource = (DataSource) SpringInstanceManager.instance().getInstance(getDatasourceName());
			txManager = new DataSourceTransactionManager(dataSource);
			txContext.setTxManager(txManager);
		}

		return txManager;
	}

	private String getDatasourceName() {
		String dsName = ConfigHandler.instance().getProperty("app.datasource.name");
		logger.trace("get datasource name. APP_DATASOURCE_NAME:{}", dsName);
		// When the app.datasource.name property is unset, the name defaults to "dataSource".
		if (dsName == null) {
			dsName = "dataSource";
			logger.trace("set default datasource name. dsName:{}", dsName);
		}
		return dsName;
	}
}
