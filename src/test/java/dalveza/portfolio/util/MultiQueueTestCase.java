package dalveza.portfolio.util;

import dalveza.esp.exception.EspException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import junit.framework.TestCase;

/**
 * Drives MultiQueue directly and reads its package-visible fields (currentThreads_, size_, sem_,
 * utilizationStatistics), so it has to stay in MultiQueue's package.
 */
public class MultiQueueTestCase extends TestCase
{
    // Utility function for recreating the 'getNext' + 'finalizeItem' following
    // operation which is the norm. 
    private QueueItem readFromQueue(MultiQueue mq)
            throws Exception
    {
        // Finalizing straight after getNext releases the item so it no longer counts as in
        // process. A null result means nothing was taken, so there is nothing to finalize, and the
        // null is returned so callers can assert on it.
        QueueItem qi = (QueueItem)mq.getNext();
        if (qi != null) {
            mq.finalizeItem(qi.getSubqueue(), qi);
        }
        return qi;
    }

    /**
     * One MultiQueue capped at 5 threads is taken through adding, draining, thread-count changes
     * and subqueue destruction, with checkState asserted after each step.
     */
    public void testBasic()
        throws Exception
    {
        MultiQueue mq = new MultiQueue(5);
        assertTrue(mq.getMaxThreads() == 5);
        assertTrue(mq.checkState());

        mq.createSubqueue(kSubqueue1);
        assertTrue(mq.checkState());
        mq.addToSubqueue(kSubqueue1, Arrays.asList(new MultiQueue.QueueItem[] { new QueueItem(1) }));
        assertTrue(mq.checkState());
        assertTrue(mq.getSubqueueSize(kSubqueue1) == 1);
        mq.addToSubqueue(kSubqueue1, 
                         Arrays.asList(new MultiQueue.QueueItem[] { new QueueItem(2), new QueueItem(3) }));
        assertTrue(mq.getSubqueueSize(kSubqueue1) == 3);
        assertTrue(mq.checkState());

        QueueItem qi = readFromQueue(mq);
        assertTrue(qi != null);
        assertTrue(mq.getSubqueueSize(kSubqueue1) == 2); // verify we took an item off the queue
        assertTrue(qi.id() == 1);
        assertTrue(mq.checkState());
        readFromQueue(mq);
        assertTrue(mq.checkState());
        readFromQueue(mq);
        assertTrue(mq.checkState());
        // The subqueue is empty after three reads. Each further null from getNext must lower
        // currentThreads_ by one, as the next two asserts check.
        int currentThreads = mq.currentThreads_;
        // now get the null item
        assertTrue(readFromQueue(mq) == null);
        assertTrue(mq.currentThreads_ == currentThreads-1); // verify a thread got stopped
        assertTrue(readFromQueue(mq) == null);
        assertTrue(mq.currentThreads_ == currentThreads-2); // and another thread got stopped

        mq.addToSubqueue(kSubqueue1, Arrays.asList(new MultiQueue.QueueItem[] { new QueueItem(1), new QueueItem(2), 
                                                              new QueueItem(3), new QueueItem(4), 
                                                              new QueueItem(5), new QueueItem(6) }));
        assertTrue(mq.getSubqueueSize(kSubqueue1) == 6);

        // Six new items bring currentThreads_ back up to 5, not 6, so the count is capped at the
        // maximum given to the constructor.
        assertTrue(mq.currentThreads_ == 5); // these will badge back up to max threads
        // All six reads return items even though the cap is 5, because readFromQueue finalizes
        // each item before the next read.
        for (int i = 0; i < 6; i++) {
            qi = readFromQueue(mq);
            assertTrue(qi != null);
        }
        assertTrue(mq.getSubqueueSize(kSubqueue1) == 0);

        mq.createSubqueue(kSubqueue2);
        assertTrue(mq.getSubqueueSize(kSubqueue2) == 0);
        assertTrue(mq.checkState());
        mq.addToSubqueue(kSubqueue2, Arrays.asList(new MultiQueue.QueueItem[] { new QueueItem(1), new QueueItem(2) }));
        assertTrue(mq.getSubqueueSize(kSubqueue2) == 2);
        assertTrue(mq.getSubqueueSize(kSubqueue1) == 0); // ensure no cross-contamination between subqueues

        assertTrue(mq.checkState());
        // The five reads below are not checked for null. Only checkState must keep holding once
        // the two pending kSubqueue2 items are gone with their subqueue.
        mq.destroySubqueue(kSubqueue2); // shouldn't throw any exceptions since this subqueue does exist

        for (int i = 0; i < 5; i++) {
            readFromQueue(mq);
            assertTrue(mq.checkState());
        }

        // should cause no problems
        mq.destroySubqueue(kSubqueue2);
        assertTrue(mq.checkState());
    }

    /**
     * Six items are queued under a cap of 5. Lowering the cap to 3 and reading three items must
     * leave 3 threads; raising it to 6 and queueing six more must reach 6.
     */
    public void testSetMaxThreads()
        throws Exception
    {
        MultiQueue mq = new MultiQueue(5);
        mq.createSubqueue(kSubqueue1);

        // add to the singe subqueue: should result in 5 threads.
        for (int i = 0; i < 6; i++) {
            mq.addToSubqueue(kSubqueue1, Arrays.asList(new MultiQueue.QueueItem[] { new QueueItem(i) } ));
        }

        mq.setMaxThreads(3);
        assertTrue(mq.checkState());
        assertTrue(readFromQueue(mq) != null);
        assertTrue(readFromQueue(mq) != null);
        assertTrue(readFromQueue(mq) != null);
        assertTrue(mq.checkState());
        assertTrue(mq.currentThreads_ == 3);
        mq.setMaxThreads(6);

        for (int i = 0; i < 6; i++) {
            mq.addToSubqueue(kSubqueue1, Arrays.asList(new MultiQueue.QueueItem[] { new QueueItem(i) } ));
            assertTrue(mq.checkState());
        }

        assertTrue(mq.currentThreads_ == 6);
    }

    public void testFinalizeItem()
        throws Exception
    {
        // The same collection, holding the same QueueItem instance, is added three times. This
        // tests duplicate handling on one object.
        Collection<MultiQueue.QueueItem> queueOfOne = Arrays.asList(new MultiQueue.QueueItem[] { new QueueItem(1) });
        MultiQueue mq = new MultiQueue(5);
        mq.createSubqueue(kSubqueue1);
        mq.addToSubqueue(kSubqueue1, queueOfOne);
        assertTrue(mq.getSubqueueSize(kSubqueue1) == 1);
        // The item is not finalized here, so it stays in process until the finalizeItem call below.
        MultiQueue.QueueItem qi = mq.getNext(); // this pull the item off the queue
        assertTrue(mq.getSubqueueSize(kSubqueue1) == 0);

        // attempting to add the same item now should fail since it has been pulled off the queue
        // but hasn't finished processing 
        mq.addToSubqueue(kSubqueue1, queueOfOne);
        assertTrue(mq.getSubqueueSize(kSubqueue1) == 0);

        // after finalizing, however, the item should be available for re-processing
        mq.finalizeItem(qi.getSubqueue(), qi);
        mq.addToSubqueue(kSubqueue1, queueOfOne); 
        assertTrue(mq.getSubqueueSize(kSubqueue1) == 1);

        mq.destroySubqueue(kSubqueue1);
    }

    /**
     * Both counts must agree here. This requires every test QueueItem to count under "my item
     * type".
     */
    public void testSubqueueSize()
        throws Exception
    {
        MultiQueue mq = new MultiQueue(5);
        mq.createSubqueue(kSubqueue1);
        assertTrue(mq.getSubqueueSize(kSubqueue1) == 0);
        assertTrue(mq.getSubqueueSize(kSubqueue1, "my item type") == 0);
        Collection<MultiQueue.QueueItem> listOfTwo = Arrays.asList(new MultiQueue.QueueItem[] { new QueueItem(1), new QueueItem(2) } );
        mq.addToSubqueue(kSubqueue1, listOfTwo);
        assertTrue(mq.getSubqueueSize(kSubqueue1, "my item type") == 2);
        // An item taken by getNext leaves both counts even though it is never finalized.
        mq.getNext();
        assertTrue(mq.getSubqueueSize(kSubqueue1, "my item type") == 1);
        assertTrue(mq.getSubqueueSize(kSubqueue1) == 1);
    }


    // helper for testUtlization___Queues() tests
    List<MultiQueue.QueueItem> createQueueItems(int numItems)
    {
        List<MultiQueue.QueueItem> result = new ArrayList<>();
        for (int i = 0; i < numItems; i++)
            result.add(new QueueItem(i));
        return result;
    }
    

    /** Test should result in kSubqueue2 being returned first, then kSubqueue1. 
     *  The logic here is that kSubqueue1 already has one item in process, so
     *  using a straight round-robin approach, it would get 2 out of every 3
     *  calls to getNext(). kSubqueue2, having no queue items in process, should
     *  get scheduled before kSubqueue1  
     */
    public void testUtilization_oneQueueUtilized()
        throws Exception

    {
        MultiQueue mq = new MultiQueue(5);
        List<MultiQueue.QueueItem> items1 = createQueueItems(2);
        mq.createSubqueue(kSubqueue1);
        mq.addToSubqueue(kSubqueue1, items1);
        mq.createSubqueue(kSubqueue2);
        mq.addToSubqueue(kSubqueue2, createQueueItems(2));
        
        // The statistics are fed directly, without getNext, so kSubqueue1 counts one item in
        // process while that item is still queued. The expected order is kSubqueue2, kSubqueue2,
        // then kSubqueue1.
        mq.utilizationStatistics.onItemExecute(items1.get(0).setSubqueue(kSubqueue1));

        MultiQueue.QueueItem qi = mq.getNext();
        assertTrue(qi.getSubqueue() != null && qi.getSubqueue().equals(kSubqueue2));
        qi = mq.getNext();
        assertTrue(qi.getSubqueue() != null && qi.getSubqueue().equals(kSubqueue2));
        qi = mq.getNext();
        assertTrue(qi.getSubqueue() != null && qi.getSubqueue().equals(kSubqueue1));
    }

    /** Test should result in kSubqueue1 being returned twice, then kSubqueue2,
     *  This is the reverse of the previous test whereby kSubqueue1 has a queue
     *  item in process and kSubqueue2 currently has 2 queue items in process.
     */
    public void testUtilization_twoQueuesUtilized()
        throws Exception

    {
        MultiQueue mq = new MultiQueue(5);
        List<MultiQueue.QueueItem> items1 = createQueueItems(2);
        List<MultiQueue.QueueItem> items2 = createQueueItems(2);

        mq.createSubqueue(kSubqueue1);
        mq.addToSubqueue(kSubqueue1, items1);
        mq.createSubqueue(kSubqueue2);
        mq.addToSubqueue(kSubqueue2, items2);

        MultiQueue.QueueUtilizationStatistics stats = mq.utilizationStatistics;
        // This gives one in-process item for kSubqueue1 and two for kSubqueue2, so the expected
        // order is kSubqueue1, kSubqueue1, then kSubqueue2.
        stats.onItemExecute(items1.get(0).setSubqueue(kSubqueue1));
        stats.onItemExecute(items2.get(0).setSubqueue(kSubqueue2));
        stats.onItemExecute(items2.get(1).setSubqueue(kSubqueue2));

        MultiQueue.QueueItem qi = mq.getNext();
        assertTrue(qi.getSubqueue() != null && qi.getSubqueue().equals(kSubqueue1));
        qi = mq.getNext();
        assertTrue(qi.getSubqueue() != null && qi.getSubqueue().equals(kSubqueue1));
        qi = mq.getNext();
        assertTrue(qi.getSubqueue() != null && qi.getSubqueue().equals(kSubqueue2));
    }

    // Test out the QueueUtilizationStatistics class.
    public void testQueueUtilizationStatistics()
        throws Exception
    {
        MultiQueue mq = new MultiQueue(5);
        // The list orders subqueues by ascending in-process count and drops a subqueue once its
        // count reaches zero.
        MultiQueue.QueueUtilizationStatistics stats = mq.utilizationStatistics;

        // base case, no items yet
        List<String> utilization = stats.getUtilizationList();
        assertTrue(utilization != null && utilization.size() == 0);

        // adding one item to kSubqueue1 puts it at the head of the list
        MultiQueue.QueueItem item1 = new QueueItem(1).setSubqueue(kSubqueue1);
        stats.onItemExecute(item1);
        utilization = stats.getUtilizationList();
        assertTrue(utilization != null && utilization.size() == 1 &&
                   utilization.get(0).equals(kSubqueue1));       

        // Now adding an item to kSubqueue2 adds a second, distinct entry.
        MultiQueue.QueueItem item2 = new QueueItem(2).setSubqueue(kSubqueue2);
        stats.onItemExecute(item2);
        utilization = stats.getUtilizationList();
        // Both subqueues have one item in process, so only distinctness is asserted, not order.
        assertTrue(utilization != null && utilization.size() == 2 &&
                   !utilization.get(0).equals(utilization.get(1)));

        // finalizing an item should remove it.
        stats.onItemFinalize(item1);
        utilization = stats.getUtilizationList();
        assertTrue(utilization != null && utilization.size() == 1 &&
                   utilization.get(0).equals(kSubqueue2));       
            
        // Test out statistics where we have several items for a single queue
        // and one item on the other.
        MultiQueue.QueueItem item3 = new QueueItem(3).setSubqueue(kSubqueue1);
        MultiQueue.QueueItem item4 = new QueueItem(4).setSubqueue(kSubqueue1);

        stats.onItemExecute(item3);
        stats.onItemExecute(item4);
        utilization = stats.getUtilizationList();
        // kSubqueue2 (1 in process) comes before kSubqueue1 (2 in process).
        assertTrue(utilization != null && utilization.size() == 2 &&
                   utilization.get(0).equals(kSubqueue2) &&
                   utilization.get(1).equals(kSubqueue1));       
        
        stats.onItemFinalize(item2);
        utilization = stats.getUtilizationList();
        // now removed kSubqueue2
        assertTrue(utilization != null && utilization.size() == 1 &&
                   utilization.get(0).equals(kSubqueue1));       


        // Finalize again with the same item and verify nothing changed
        stats.onItemFinalize(item2);
        utilization = stats.getUtilizationList();
        assertTrue(utilization != null && utilization.size() == 1 &&
                   utilization.get(0).equals(kSubqueue1));       
        
        stats.onItemFinalize(item3);
        utilization = stats.getUtilizationList();
        // still kSubqueue1 left because there's still item4 left to be finished.
        assertTrue(utilization != null && utilization.size() == 1 &&
                   utilization.get(0).equals(kSubqueue1));       
    }

    public void testLowPrioritySubqueues()
        throws Exception
    {
        // Low-priority work under a cap of 2 may use at most one thread, as the getLowPriorityThreads assert below checks.
        MultiQueue mq = new MultiQueue(2);
        mq.createSubqueue(kSubqueue1, true); // create at low priority
        mq.addToSubqueue(kSubqueue1, Arrays.asList(new MultiQueue.QueueItem[] { 
                    new QueueItem(1), new QueueItem(2), new QueueItem(3), 
                    new QueueItem(4), new QueueItem(5), new QueueItem(6) 
                }));
        TestThread t1 = new TestThread(mq, 500);
        TestThread t2 = new TestThread(mq, 250);

        t1.start(); t2.start();
        // By 600 ms the threads have made at most three getNext calls: the 250 ms thread at 250
        // and 500, and the 500 ms thread at 500. The size bounds require at least two items taken
        // and never all six.
        Thread.sleep(600);
        long queueSize = mq.getSubqueueSize(kSubqueue1);
        assertTrue("unexpected queue size: " + queueSize, queueSize > 0 && queueSize <= 4);
        assertTrue(mq.getLowPriorityThreads() <= 1);

        t1.shouldShutdown(); t2.shouldShutdown();
        // The interrupt ends a thread blocked in sleep at once. The flag stops a thread that is
        // between sleeps. Both threads must be dead within 200 ms.
        t1.interrupt(); t2.interrupt();
        Thread.sleep(200);
        assertFalse(t1.isAlive());
        assertFalse(t2.isAlive());
    }

    public void testAddToFrontOfSubqueue()
        throws Exception
    {
        MultiQueue mq = new MultiQueue(5);
        assertTrue("queue shouldn't already exist", mq.createSubqueue(kSubqueue1));
        mq.addToSubqueue(kSubqueue1, Arrays.asList(new MultiQueue.QueueItem[] { 
                    new QueueItem(1), new QueueItem(2) 
                } ));
        assertTrue("queue size should be 2", mq.getSubqueueSize(kSubqueue1) == 2);
        MultiQueue.QueueItem qi = mq.getNext();
        assertFalse(qi == null);
        assertTrue("queue size should be 1", mq.getSubqueueSize(kSubqueue1) == 1);

        final int kTestId = 999;
        // false is passed for priorityQueue. The new item must come out ahead of item 2, which is
        // still queued.
        mq.addToFrontOfSubqueue(kSubqueue1, Arrays.asList(new MultiQueue.QueueItem[] { 
                    new QueueItem(kTestId) } ), 
                                false); // priorityQueue
        assertTrue("queue size should be 2", mq.getSubqueueSize(kSubqueue1) == 2);
        QueueItem testItem = (QueueItem)mq.getNext();
        assertFalse(testItem == null);
        assertTrue("queue size should be 1", mq.getSubqueueSize(kSubqueue1) == 1);
        assertTrue("wrong queue item retrieved", testItem.id() == kTestId);
    }

    public void testBasicFailures()
        throws Exception
    {
        MultiQueue mq = new MultiQueue(5);

        boolean correctException = false;
        // The flag is cleared before each try, so each assert reflects only its own call. Both
        // null and empty names must raise EspException.
        correctException = false;
        try { 
            mq.createSubqueue(null); 
        } catch (EspException e) { 
            correctException = true; 
        }
        assertTrue(correctException);
        correctException = false;
        try { 
            mq.createSubqueue(""); 
        } catch (EspException e) { 
            correctException = true; 
        }
        assertTrue(correctException);
    }

    /**
     * Each pass sleeps, takes one item, executes it and finalizes it. nItems_ counts every getNext
     * call, including nulls, and nNullItems_ counts only the nulls. Their difference is therefore
     * the number of items actually taken.
     */
    class TestThread extends Thread
    {
        long timeToSleep_;
        MultiQueue mq_;

        long nItems_ = 0;
        long nNullItems_ = 0;

        boolean shouldShutdown_ = false;

        public TestThread(MultiQueue mq, long timeToSleep)
        {
            mq_ = mq;
            timeToSleep_ = timeToSleep;
        }

        public void shouldShutdown() { shouldShutdown_ = true; }

        @Override
        public void run()
        {
            while (true) {
                try {
                    // Sleeping first means an interrupt usually lands here and ends the thread
                    // through the catch below.
                    Thread.sleep(timeToSleep_);
                    if (shouldShutdown_) return;

                    MultiQueue.QueueItem qi = mq_.getNext();
                    nItems_++;
                    if (qi != null) {
                        if (shouldShutdown_) return;
                        try {
                            qi.execute();
                        } finally {
                            // Finalizing in finally releases the item even when execute throws.
                            mq_.finalizeItem(qi.subqueue_, qi);
                        }
                    } else {
                        nNullItems_++;
                    }
                    if (shouldShutdown_) return;
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    public void testWithThreads()
        throws Exception
    {
        MultiQueue mq = new MultiQueue(5);
        mq.createSubqueue(kSubqueue1);

        // Create 60 items for this queue;
        List<MultiQueue.QueueItem> items = new ArrayList<>();
        final int kNumThreads = 6;
        // 6 threads against a cap of 5 and 60 items.
        final int kNumItems = 10 * kNumThreads;
        for (int i = 1; i <= kNumItems; i++) items.add(new QueueItem(i));
        mq.addToSubqueue(kSubqueue1, items);

        // Spawn off the given number of threads that sleep for a [0..20ms) 
        // period, check the queue and either execute the next thing on the 
        // queue or simply finish.
        TestThread[] threads = new TestThread[kNumThreads];
        for (int i = 0; i < kNumThreads; i++) {
            // The cast truncates, so waits are whole milliseconds from 0 to 19.
            int waitTime = (int)(Math.random() * 20); // so that threads will probably not get a fair chance to pull everything off the list.
            threads[i] = new TestThread(mq, waitTime);
            threads[i].start();
        }

        // Now we just monitor the queue to verify that it's in a good state

        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            assertTrue(mq.checkState());
        }

        assertTrue(mq.getSubqueueSize(kSubqueue1) == 0); // the queue should be totally empty at this point

        // Check that the threads ran the number of items we added.
        // But we got null items back due to the nature of this test.
        long nItems = 0, nNullItems = 0;
        for (int i = 0; i < kNumThreads; i++) {
            nItems += threads[i].nItems_;
            nNullItems += threads[i].nNullItems_;
        }
        // Every non-null getNext took exactly one item, so non-null calls must total 60, and nulls
        // must stay under 30.
        assertTrue(nItems - nNullItems == kNumItems);
        assertTrue(nNullItems < (kNumItems/2)); // ensure that the majority of our data were real items

        // now reduce the number of maximum threads and ensure the queue still
        // gets processed. 
        mq.setMaxThreads(2);
        assertTrue(mq.checkState());
        for (int i = 0; i < kNumThreads; i++) {
            threads[i].shouldShutdown();
            threads[i].interrupt();
        }

        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            assertTrue(mq.checkState());
        }

        nItems = 0; nNullItems = 0;
        for (int i = 0; i < kNumThreads; i++) {
            nItems += threads[i].nItems_;
            nNullItems += threads[i].nNullItems_;
        }
        // The totals must be unchanged after shutdown, since no items were left to take.
        assertTrue(nItems - nNullItems == kNumItems);
        assertTrue(nNullItems < (kNumItems/2));


    }

    class TestMultiQueue extends MultiQueue
    {
        public TestMultiQueue(int maxThreads) { super(maxThreads); }
        
        // Sleeps briefly after acquiring, to widen the race between the
        // processing threads and a destroySubqueue call.
        @Override
        protected void pauseAfterAcquire() {
            try { Thread.sleep(10); } catch (Exception e) {}
        }
    }

    /**
     * Arrays.asList wraps the varargs array in a fixed-size list.
     */
    Collection<MultiQueue.QueueItem> collectionOfQueueItems(MultiQueue.QueueItem... i)
    {
        return Arrays.asList(i);
    }

    // Destroys a subqueue while many threads are pulling items from it, then
    // checks that the queue's size, thread count and semaphore are left
    // consistent.
    public void testDestroySubqueueWithThreads()
        throws Exception
    {
        MultiQueue mq = new TestMultiQueue(5);
        mq.createSubqueue(kSubqueue1);

        // Create 600 items in this (one) queue as well as creating 60 
        // threads.
        List<MultiQueue.QueueItem> items = new ArrayList<>();
        // 60 threads against a cap of 5 and 600 items, so most threads are waiting when the
        // subqueue is destroyed.
        final int kNumThreads = 6 * 10;
        final int kNumItems = 100 * 6;
        for (int i = 1; i <= kNumItems; i++) items.add(new QueueItem(i));
        mq.addToSubqueue(kSubqueue1, items);

        // Spawn off the given number of threads that sleep for a [0..5ms) 
        // period, check the queue and either execute the next thing on the 
        // queue or simply finish.
        TestThread[] threads = new TestThread[kNumThreads];
        for (int i = 0; i < kNumThreads; i++) {
            int waitTime = (int)(Math.random() * 5); // so that threads will probably not get a fair chance to pull everything off the list.
            threads[i] = new TestThread(mq, waitTime);
            threads[i].start();
        }

        Thread.sleep(20); // allow our threads to get things off
        mq.destroySubqueue(kSubqueue1);

        // Now, immediately after the destroySubqueue call has finished, verify 
        // that all of the semaphores are back at their initial states, and 
        // that there are no "current threads" at the current point in time.
        // We're worried about possible leaks in our destroySubqueue() logic.
        assertTrue(mq.size_ == 0);
        assertTrue(mq.getSubqueueSize(kSubqueue1) == 0);
        // The 100 ms gives threads caught mid-item time to finalize before the thread count and
        // permits are checked.
        Thread.sleep(100);
        assertTrue(mq.currentThreads_ == 0);
        assertTrue(mq.sem_.availablePermits() == 0);
        Thread.sleep(300);
        // A queue length of 60 means every worker is waiting on sem_ for a permit and none is
        // stuck elsewhere.
        assertTrue(mq.sem_.getQueueLength() == kNumThreads);

        for (int i = 0; i < kNumThreads; i++) {
            threads[i].shouldShutdown();
            threads[i].interrupt();
        }

    }

    /**
     * Subqueues are looked up by these names, and the asserts compare them with equals.
     */
    public static String kSubqueue1 = "queue 1";
    public static String kSubqueue2 = "queue 2";
    public static String kSubqueue3 = "queue 3";


}
