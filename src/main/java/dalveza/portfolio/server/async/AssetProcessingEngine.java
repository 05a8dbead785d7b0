/*
 * start creates a MultiQueue and worker threads. Each worker loops: take an item with getNext, run
 * it, then always call finalizeItem. stop clears running and interrupts the workers. Public queue
 * operations go through runningQueue, so they throw EspException before start and after stop.
 * Start, stop and the queue operations lock the engine. running and queue are volatile so workers
 * see their changes without taking that lock.
 */
package dalveza.portfolio.server.async;

import dalveza.esp.exception.EspException;
import dalveza.portfolio.util.MultiQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs asset work in the background: items are added to named subqueues of a MultiQueue and
 * executed by a fixed set of worker threads. One engine serves the whole server.
 */
public class AssetProcessingEngine {
	private static final Logger log = LoggerFactory.getLogger(AssetProcessingEngine.class);

	/** The subqueue of proxy-video renditions. Transcoding is heavy, so it runs one at a time. */
	public static final String kVideoPreviewQueue = "Video Preview Queue";

	/**
	 * The same number sets both how many workers exist and how many may work at once.
	 */
	private static final int kDefaultThreads = 4;

	private static final AssetProcessingEngine instance = new AssetProcessingEngine();

	private volatile MultiQueue queue;
	private List<Thread> workers = new ArrayList<Thread>();
	private volatile boolean running = false;

	public static AssetProcessingEngine instance() {
		return instance;
	}

	/**
	 * Starts the engine for the server and creates the subqueues the server uses.
	 */
	public static void initialize() throws EspException {
		// If the engine was already running, start does nothing and the subqueue is still created
		// on the existing queue.
		instance.start(kDefaultThreads, kDefaultThreads);
		synchronized (instance) {
			// Uses the field directly rather than runningQueue, so no running check is made here.
			instance.queue.createSubqueue(kVideoPreviewQueue, true);
		}
	}

	/**
	 * Starts numThreads workers on a new, empty queue that lets at most maxThreads of them work at
	 * once. Does nothing if the engine is running.
	 */
	public synchronized void start(int numThreads, int maxThreads) {
		if (running) {
			return;
		}
		// Each start makes a fresh queue; items left in a previous queue go with it.
		queue = new MultiQueue(maxThreads);
		running = true;
		workers = new ArrayList<Thread>();
		for (int i = 0; i < numThreads; i++) {
			// Worker names are numbered from 1.
			Thread worker = new Worker(queue, "AssetProcessingEngine worker " + (i + 1));
			workers.add(worker);
			worker.start();
		}
	}

	/**
	 * Stops the workers: each is interrupted and ends when its current item returns. Items still
	 * queued stay queued and are not run.
	 */
	public synchronized void stop() {
		running = false;
		for (Thread worker : workers) {
			// The interrupt wakes a worker blocked in getNext. A worker in the middle of an item
			// finishes it and then sees running false. stop does not wait for the workers to end.
			worker.interrupt();
		}
		workers.clear();
	}

	/** The number of items waiting in all subqueues. */
	public synchronized long size() {
		// queue is null until the first start.
		return queue == null ? 0 : queue.size();
	}

	public synchronized boolean createSubqueue(String name) throws EspException {
		return runningQueue().createSubqueue(name);
	}

	public synchronized void destroySubqueue(String name) throws EspException {
		runningQueue().destroySubqueue(name);
	}

	/**
	 * Queues the item, unless an equal one (same hashId) is already queued or in process.
	 */
	public synchronized void addItem(String queueName, MultiQueue.QueueItem item) throws EspException {
		runningQueue().addToSubqueue(queueName, Collections.singletonList(item));
	}

	private MultiQueue runningQueue() throws EspException {
		if (!running) {
			throw new EspException("The asset processing engine is not running");
		}
		return queue;
	}

	private class Worker extends Thread {
		private final MultiQueue workerQueue;

		Worker(MultiQueue workerQueue, String name) {
			super(name);
			this.workerQueue = workerQueue;
			setDaemon(true);
		}

		@Override
		public void run() {
			// a restart gives the engine a new queue; workers of the old one end
			while (running && queue == workerQueue) {
				MultiQueue.QueueItem item;
				try {
					item = workerQueue.getNext();
				} catch (InterruptedException e) {
					return;
				}
				// A null item loops back so running and the queue are checked again before
				// waiting.
				if (item == null) {
					continue;
				}
				try {
					item.execute();
				} catch (RuntimeException e) {
					log.error("Failed to process " + item.type() + " " + item.hashId(), e);
				} finally {
					// In finally so every taken item is finalized, success or failure, and no
					// longer counts as in process for the duplicate check in addItem.
					workerQueue.finalizeItem(item.getSubqueue(), item);
				}
			}
		}
	}
}
