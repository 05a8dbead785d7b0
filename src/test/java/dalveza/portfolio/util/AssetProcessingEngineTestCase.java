package dalveza.portfolio.util;

import dalveza.esp.exception.EspException;
import dalveza.portfolio.server.async.AssetProcessingEngine;

import junit.framework.TestCase;

public class AssetProcessingEngineTestCase extends TestCase 
{
	public static class TestQueueItem extends MultiQueue.QueueItem
	{
		// random sleep time for testing
		double id_ = Math.random();

		public String type()
		{
			return "test queue item";
		}

		public void execute()
		{
			try
			{
				// block the worker thread for a few ms
				int sleepMillis = (int) (id_ * 4) + 1;
				// id_ lies in [0, 1), so the sleep is 1 to 4 ms; id_ of 0.9 gives (int) 3.6 + 1 =
				// 4.
				Thread.sleep(sleepMillis);
			}
			catch(Exception ex)
			{
			}
		}

		public String hashId()
		{
			return type() + "\t" + id_;
		}
	}

	private static String kQueue1 = "q1";

	public void testBasic() throws Exception
	{
		AssetProcessingEngine engine = AssetProcessingEngine.instance();

		engine.start(5, 5);
		assertTrue(engine.size() == 0);

		engine.createSubqueue(kQueue1);
		// ensure these all at least get into the queue on the test machine
		for(int i = 0; i < 100; i++)
			engine.addItem(kQueue1, new TestQueueItem());

		// verify the engine is moving
		assertTrue(engine.size() > 0);
		Thread.sleep(50);
		// After 50 ms, at least one of the 100 items must have been taken.
		assertTrue(engine.size() < 100);

		// and verify that it stops moving after stop is called
		engine.stop();

		// The first pause lets items already running finish. After that, two equal samples taken
		// 50 ms apart show that nothing more is being taken.
		Thread.sleep(50);
		long size = engine.size();
		Thread.sleep(50);
		assertTrue(engine.size() == size);
	}

	public void testFailures() throws Exception
	{
		AssetProcessingEngine engine = AssetProcessingEngine.instance();

		// intial calls should fail
		try
		{ engine.createSubqueue(kQueue1); }
		catch(EspException ex) {}
		try
		{ engine.addItem(kQueue1, new TestQueueItem()); }
		catch(EspException ex) {}
		try
		{ engine.destroySubqueue(kQueue1); }
		catch(EspException ex) {}
	}
}
