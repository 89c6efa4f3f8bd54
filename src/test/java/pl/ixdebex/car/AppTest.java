package pl.ixdebex.car;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.ixdebex.car.database.DatabaseHelper;
import statserver.StatServer;

/**
 * Base of the app's tests: the statistics server stand-in on the app's port, and a process
 * whose drug lists are not loaded yet, as on a phone's first start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	private static StatServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StatServer.start(8089);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void newProcess() {
		DatabaseHelper.all_drug.clear();
		DatabaseHelper.all_drug_info.clear();
		DatabaseHelper.all_sub.clear();
		DatabaseHelper.all_multi_ac.clear();
	}
}
