/*
 * Checks that the asset processing engine runs the video preview queue one item at a time, and
 * that it can be stopped and initialized again. CountingItem is a queue item that counts how many
 * items run at once, keeps the highest count in a static field and counts down a latch when it
 * ends. The test waits on the latch, then reads the peak.
 */
package dalveza.portfolio.server.async;

import dalveza.portfolio.util.MultiQueue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Assert;
import org.junit.Test;

public class AssetProcessingEngineTest {

	private static class CountingItem extends MultiQueue.QueueItem {
		/**
		 * running and maxRunning are static, shared by every item in the test run.
		 */
		static final AtomicInteger running = new AtomicInteger();
		static final AtomicInteger maxRunning = new AtomicInteger();
		final int id;
		final CountDownLatch done;

		CountingItem(int id, CountDownLatch done) {
			this.id = id;
			this.done = done;
		}

		public String type() {
			return "counting item";
		}

		public void execute() {
			// Records the peak after entering: if a second item were already running, running
			// would reach 2 and maxRunning would keep 2.
			maxRunning.accumulateAndGet(running.incrementAndGet(), Math::max);
			try {
				// The 20 ms pause keeps each item running long enough for any overlap to be seen.
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
			running.decrementAndGet();
			// Counts down even after an interrupt, so the latch is never left waiting on an item
			// that ran.
			done.countDown();
		}

		public String hashId() {
			// The id makes each item's hashId distinct.
			return type() + "\t" + id;
		}
	}

	/**
	 * The start step makes the video preview queue, which runs its items one at a time; after the
	 * stop step a second start serves it again.
	 */
	@Test
	public void testStartStopAndRestart() throws Exception {
		AssetProcessingEngine engine = AssetProcessingEngine.instance();
		AssetProcessingEngine.initialize();
		CountDownLatch done = new CountDownLatch(3);
		for (int i = 0; i < 3; i++) {
			engine.addItem(AssetProcessingEngine.kVideoPreviewQueue, new CountingItem(i, done));
		}
		Assert.assertTrue(done.await(5, TimeUnit.SECONDS));
		// A peak of 1 shows that the three items never overlapped.
		Assert.assertEquals(1, CountingItem.maxRunning.get());

		engine.stop();
		// The second initialize after stop must serve the queue again, or the latch times out
		// after 5 seconds.
		AssetProcessingEngine.initialize();
		CountDownLatch again = new CountDownLatch(1);
		engine.addItem(AssetProcessingEngine.kVideoPreviewQueue, new CountingItem(4, again));
		Assert.assertTrue(again.await(5, TimeUnit.SECONDS));
		engine.stop();
	}
}
