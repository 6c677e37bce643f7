// The example host: does the host's part and no more, on an in-memory H2 database.
package bxt.example;

import bxt.core.context.processor.iExecutableProcessor;
import bxt.core.control.Central;
import bxt.core.exec.Executable;
import bxt.init.BxtApplicationInitializer;

import java.util.List;

import org.springframework.context.support.GenericApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class ExampleHost {
	public static void main(String[] args) throws Throwable {
		JdbcTemplate jdbc = start(new GenericApplicationContext());

		run(() -> true, () -> {
			for (String arg : args) {
				jdbc.update("insert into item (name) values (?)", arg);
			}
			System.out.println("inside the rollback executable: " + rows(jdbc));
		});
		System.out.println("after the rollback executable: " + rows(jdbc));

		run(() -> false, () -> jdbc.update("insert into item (name) values (?)", "kept"));
		System.out.println("after the plain executable: " + rows(jdbc));
	}

	/** loads the plug-in with the context as its loader, on an H2 data source, and creates the table */
	public static JdbcTemplate start(GenericApplicationContext context) {
		context.registerBean(DriverManagerDataSource.class, "jdbc:h2:mem:example;DB_CLOSE_DELAY=-1");
		context.refresh();
		System.setProperty("app.datasource.name", DriverManagerDataSource.class.getName());
		new BxtApplicationInitializer().init0().setLoader(context);

		JdbcTemplate jdbc = new JdbcTemplate(context.getBean(DriverManagerDataSource.class));
		jdbc.execute("create table item (name varchar(255))");
		return jdbc;
	}

	static List<String> rows(JdbcTemplate jdbc) {
		return jdbc.queryForList("select name from item", String.class);
	}

	/** runs the work through each registered executable processor, as the host does */
	static void run(Executable executable, Runnable work) throws Throwable {
		List<iExecutableProcessor> processors = Central.processing.getDefaultProcessorHandler().getExecutableProcessors();
		for (iExecutableProcessor processor : processors) {
			processor.preHandle(executable);
		}
		try {
			work.run();
		} catch (Throwable th) {
			for (iExecutableProcessor processor : processors) {
				processor.onException(th);
			}
		} finally {
			for (iExecutableProcessor processor : processors) {
				processor.postHandle(executable);
			}
		}
	}
}
