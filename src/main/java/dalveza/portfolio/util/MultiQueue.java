/*
 * Schedules work items from named subqueues onto a pool of worker threads whose size can change
 * while running. Producers add items under the object's monitor, which also hands out thread slots
 * as semaphore permits; workers block in getNext, take one item, execute it outside the queue and
 * then call finalizeItem with the subqueue name. The subqueue map, the in-process map and the
 * utilization statistics are all guarded by that monitor, and the statistics decide which subqueue
 * is served next. A worker must call finalizeItem once for every non-null getNext, or its slot is
 * never passed on.
 */
package dalveza.portfolio.util;

import dalveza.esp.exception.EspException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;

/**
 * A set of named FIFO subqueues served by a pool of threads that call getNext and then
 * finalizeItem. Each permit of sem_ is one thread slot: adding items hands out slots up to
 * maxThreads, a getNext that finds nothing it may take gives its slot up, and finalizeItem
 * passes the slot on. The subqueue with the fewest items in process is served first, and
 * low-priority subqueues share a single thread.
 */
public class MultiQueue
{
    /**
     * A unit of work. Two items with the same hashId are the same work: an item is not queued
     * again while an equal one is queued or in process in the same subqueue.
     */
    public static abstract class QueueItem
    {
        /**
         * Used only by getSubqueueSize(name, itemType) to count queued items of one kind.
         */
        public abstract String type();

        /**
         * MultiQueue never calls this itself; the worker calls it between getNext and
         * finalizeItem.
         */
        public abstract void execute();

        /**
         * Called on every add and every take, so it must return the same text for the item's whole
         * life; duplicate detection and in-process keys rely on it.
         */
        public abstract String hashId();

        /**
         * Returns this so calls can be chained; add and getNext both set it to the subqueue name,
         * overwriting whatever the caller gave.
         */
        public QueueItem setSubqueue(String subqueue)
        {
            subqueue_ = subqueue;
            return this;
        }

        public String getSubqueue()
        {
            return subqueue_;
        }

        protected String subqueue_;
    }

    /**
     * Counts the items in process per subqueue. getUtilizationList lists the subqueues with items
     * in process, fewest first; a subqueue whose count changes goes ahead of the others with the
     * same count.
     */
    public static class QueueUtilizationStatistics
    {
        /**
         * Not synchronized itself, because MultiQueue only calls it while holding its own monitor;
         * the first item of a subqueue in process enters it into the list with count 1.
         */
        public void onItemExecute(QueueItem item)
        {
            String subqueue = item.getSubqueue();
            Integer count = counts_.get(subqueue);
            place(subqueue, count == null ? 1 : count + 1);
        }

        public void onItemFinalize(QueueItem item)
        {
            String subqueue = item.getSubqueue();
            Integer count = counts_.get(subqueue);
            // An unknown subqueue is ignored, so an extra finalize cannot push a count below zero.
            if (count == null) return;
            // At one, the subqueue leaves both structures, so the list only ever holds subqueues
            // with work in process.
            if (count == 1) {
                counts_.remove(subqueue);
                order_.remove(subqueue);
            } else {
                place(subqueue, count - 1);
            }
        }

        public List<String> getUtilizationList()
        {
            // A copy, so the caller can iterate over it while the counts change.
            return new ArrayList<>(order_);
        }

        /**
         * Zero for a subqueue with nothing in process, which is how pickSubqueue finds idle
         * subqueues.
         */
        int getCount(String subqueue)
        {
            Integer count = counts_.get(subqueue);
            return count == null ? 0 : count;
        }

        /**
         * Keeps order_ sorted by ascending count, inserting the subqueue just before the first
         * entry whose count is equal or higher; from c(1), a(1), b(2), raising a to 2 passes c,
         * stops at b and gives c, a, b, and a new d at 1 goes first: d, c, a, b.
         */
        private void place(String subqueue, int count)
        {
            // Removed before the scan so that the scan never meets the subqueue's own entry.
            order_.remove(subqueue);
            counts_.put(subqueue, count);
            ListIterator<String> it = order_.listIterator();
            while (it.hasNext()) {
                if (counts_.get(it.next()) >= count) {
                    // Steps back so that add inserts before the entry just read; if no entry
                    // qualifies, the iterator is at the end and add appends.
                    it.previous();
                    break;
                }
            }
            it.add(subqueue);
        }

        private final Map<String, Integer> counts_ = new HashMap<>();
        /**
         * Holds the same subqueues as counts_; counts_ gives each one's number and order_ gives
         * their ranking.
         */
        private final LinkedList<String> order_ = new LinkedList<>();
    }

    /**
     * Per-subqueue state: the waiting items and the hashIds of exactly those items, which add and
     * getNext keep in step.
     */
    private static class Subqueue
    {
        Subqueue(boolean lowPriority)
        {
            lowPriority_ = lowPriority;
        }

        final boolean lowPriority_;
        final LinkedList<QueueItem> items_ = new LinkedList<>();
        /**
         * Covers waiting items only: getNext removes the hashId when it takes the item, and
         * inProcess_ covers the item from then on.
         */
        final Set<String> hashIds_ = new HashSet<>();
    }

    /**
     * Starts with no slots handed out; the first add releases them.
     */
    public MultiQueue(int maxThreads)
    {
        maxThreads_ = maxThreads;
    }

    public synchronized int getMaxThreads()
    {
        return maxThreads_;
    }

    /**
     * Lowering the maximum takes back the free slots at once and the busy ones as their items
     * are finalized. Raising it hands out slots for the items waiting.
     */
    public synchronized void setMaxThreads(int maxThreads)
    {
        maxThreads_ = maxThreads;
        // tryAcquire succeeds only for a free permit, so busy threads are left alone; going from 4
        // to 1 with 2 slots free and 2 busy takes back the 2 free ones, leaves currentThreads_ at
        // 2, and the next finalizeItem retires one more.
        while (currentThreads_ > maxThreads_ && sem_.tryAcquire()) {
            currentThreads_--;
        }
        // Hands out up to one slot per waiting item, as far as the new maximum allows; any surplus
        // slot is given back when its thread finds nothing in getNext.
        wakeThreads(size_);
    }

    public synchronized int getLowPriorityThreads()
    {
        return lowPriorityThreads_;
    }

    /** The number of items queued in all subqueues, not counting those in process. */
    public synchronized int size()
    {
        return size_;
    }

    /**
     * @return false when the subqueue already exists
     */
    public boolean createSubqueue(String name)
        throws EspException
    {
        return createSubqueue(name, false);
    }

    public synchronized boolean createSubqueue(String name, boolean lowPriority)
        throws EspException
    {
        // A null name could not be told apart from the null that pickSubqueue returns to mean
        // there is nothing to take.
        if (name == null || name.isEmpty()) {
            throw new EspException("A subqueue needs a name");
        }
        // An existing subqueue keeps its items and its priority flag, and the lowPriority argument
        // is then ignored.
        if (subqueues_.containsKey(name)) return false;
        subqueues_.put(name, new Subqueue(lowPriority));
        return true;
    }

    /**
     * Drops the subqueue and the items waiting in it. Items of it in process are finalized as
     * usual.
     */
    public synchronized void destroySubqueue(String name)
    {
        // Slots already handed out for the dropped items are not taken back; the threads that wake
        // for them find nothing and give them up in getNext.
        Subqueue sq = subqueues_.remove(name);
        if (sq != null) {
            // The subqueue's in-process items stay in inProcess_ and in the statistics, so
            // finalizeItem still passes their slots on.
            size_ -= sq.items_.size();
        }
    }

    public void addToSubqueue(String name, Collection<QueueItem> items)
        throws EspException
    {
        add(name, items, false, false);
    }

    /**
     * Puts the items ahead of those waiting, in the order given. With priorityQueue the subqueue
     * is also served before the other idle subqueues.
     */
    public void addToFrontOfSubqueue(String name, Collection<QueueItem> items, boolean priorityQueue)
        throws EspException
    {
        add(name, items, true, priorityQueue);
    }

    public synchronized int getSubqueueSize(String name)
    {
        Subqueue sq = subqueues_.get(name);
        // Counts waiting items only; an unknown name gives 0 rather than an error.
        return sq == null ? 0 : sq.items_.size();
    }

    public synchronized int getSubqueueSize(String name, String itemType)
    {
        Subqueue sq = subqueues_.get(name);
        int count = 0;
        if (sq != null) {
            for (QueueItem item : sq.items_) {
                // A linear scan over the waiting items; a null itemType matches nothing, while an
                // item whose type() is null throws NullPointerException.
                if (item.type().equals(itemType)) count++;
            }
        }
        return count;
    }

    /**
     * Waits for a thread slot, then takes the next item. Returns null, giving the slot up, when
     * there is nothing this thread may take. A non-null item must be passed to finalizeItem once
     * it has been executed.
     */
    public QueueItem getNext()
        throws InterruptedException
    {
        // Blocks until a slot is free; an interrupt while waiting throws before any state has
        // changed.
        sem_.acquire();
        // Runs outside the monitor, so other threads can add, take or finalize during this gap
        // while this thread holds a slot.
        pauseAfterAcquire();
        synchronized (this) {
            String name = pickSubqueue();
            // With nothing takeable, for example while a low-priority item already runs, the
            // permit is used up and the slot retired; a waiting low-priority item is then taken by
            // the permit that finalizeItem releases when the running one ends.
            if (name == null) {
                currentThreads_--;
                return null;
            }
            Subqueue sq = subqueues_.get(name);
            // removeFirst cannot fail here, because pickSubqueue only returns a subqueue that has
            // waiting items.
            QueueItem item = sq.items_.removeFirst();
            // The hashId passes from the waiting set to inProcess_, so add still refuses an equal
            // item until finalizeItem runs.
            sq.hashIds_.remove(item.hashId());
            size_--;
            item.setSubqueue(name);
            // The stored flag lets finalizeItem decrement lowPriorityThreads_ even if the subqueue
            // was destroyed in the meantime.
            inProcess_.put(key(name, item), sq.lowPriority_);
            // Never above one, because mayTake skips every low-priority subqueue while this count
            // is above zero.
            if (sq.lowPriority_) lowPriorityThreads_++;
            utilizationStatistics.onItemExecute(item);
            return item;
        }
    }

    /**
     * Ends the processing of an item returned by getNext and passes its thread slot on.
     */
    public synchronized void finalizeItem(String subqueue, QueueItem item)
    {
        // The subqueue has to be the name getNext assigned, item.getSubqueue(), or the key will
        // not match.
        Boolean lowPriority = inProcess_.remove(key(subqueue, item));
        // An unknown or already finalized item changes nothing, so a second call cannot release a
        // second permit.
        if (lowPriority == null) return;
        if (lowPriority) lowPriorityThreads_--;
        utilizationStatistics.onItemFinalize(item);
        // After setMaxThreads has lowered the maximum, the slot is retired instead of passed on;
        // otherwise the permit goes to a waiting thread, which takes the next item or gives the
        // slot up.
        if (currentThreads_ > maxThreads_) {
            currentThreads_--;
        } else {
            sem_.release();
        }
    }

    /**
     * Checks the bookkeeping: the queued count, and that free and busy slots stay within the slots
     * handed out.
     */
    public synchronized boolean checkState()
    {
        int queued = 0;
        for (Subqueue sq : subqueues_.values()) {
            queued += sq.items_.size();
        }
        // The inequality allows for threads that hold a slot but have no item yet; for example, 3
        // slots with 1 free permit and 1 item in process leave one thread in that gap.
        return queued == size_
            && currentThreads_ >= 0
            && sem_.availablePermits() + inProcess_.size() <= currentThreads_
            && lowPriorityThreads_ >= 0 && lowPriorityThreads_ <= 1;
    }

    /** Called by getNext between taking a slot and taking an item. */
    protected void pauseAfterAcquire()
    {
    }

    private synchronized void add(String name, Collection<QueueItem> items, boolean atFront, boolean priorityQueue)
        throws EspException
    {
        // An unknown subqueue throws before any item is queued.
        Subqueue sq = subqueues_.get(name);
        if (sq == null) {
            throw new EspException("No subqueue named " + name);
        }
        List<QueueItem> added = new ArrayList<>();
        for (QueueItem item : items) {
            String hashId = item.hashId();
            // Skips an item equal to one in process, one already waiting, or one earlier in the
            // same batch; hashIds_.add both tests for and records the hashId.
            if (inProcess_.containsKey(key(name, item)) || !sq.hashIds_.add(hashId)) continue;
            item.setSubqueue(name);
            added.add(item);
        }
        if (atFront) {
            // The batch keeps its order, so front items x, y ahead of a waiting a give x, y, a.
            sq.items_.addAll(0, added);
        } else {
            sq.items_.addAll(added);
        }
        // Rebuilds the map with this subqueue first; pickSubqueue's first pass walks the map in
        // order, so it is tried before the other subqueues that have nothing in process.
        if (priorityQueue) {
            subqueues_.remove(name);
            LinkedHashMap<String, Subqueue> reordered = new LinkedHashMap<>();
            reordered.put(name, sq);
            reordered.putAll(subqueues_);
            subqueues_ = reordered;
        }
        size_ += added.size();
        // Wakes one slot per item actually added, up to maxThreads_, so skipped duplicates wake no
        // one.
        wakeThreads(added.size());
    }

    private void wakeThreads(int n)
    {
        // currentThreads_ counts a slot when it is released, so it covers free permits as well as
        // busy threads; with a maximum of 2, nothing handed out and 3 new items, two permits are
        // released.
        for (int i = 0; i < n && currentThreads_ < maxThreads_; i++) {
            currentThreads_++;
            sem_.release();
        }
    }

    /**
     * The first subqueue, in turn, with items and none in process; else the least utilized one
     * with items. A low-priority subqueue is skipped while a low-priority item is in process.
     */
    private String pickSubqueue()
    {
        // First pass, in turn: the first takeable subqueue that has nothing in process.
        for (Map.Entry<String, Subqueue> e : subqueues_.entrySet()) {
            if (mayTake(e.getValue()) && utilizationStatistics.getCount(e.getKey()) == 0) {
                String name = e.getKey();
                // served in turn: move it behind the others
                Subqueue sq = subqueues_.remove(name);
                // Removing and re-inserting moves the subqueue to the end of the LinkedHashMap;
                // the loop returns at once, so its iterator is not used after the change.
                subqueues_.put(name, sq);
                return name;
            }
        }
        // Second pass, over subqueues that have work in process, least loaded first: with a at 1
        // in process and b at 2, both with items waiting, a wins.
        for (String name : utilizationStatistics.getUtilizationList()) {
            Subqueue sq = subqueues_.get(name);
            // The entry can be null when the subqueue was destroyed while its items still run.
            if (sq != null && mayTake(sq)) return name;
        }
        return null;
    }

    private boolean mayTake(Subqueue sq)
    {
        // An empty subqueue never qualifies; a low-priority one qualifies only while no
        // low-priority item runs anywhere.
        return !sq.items_.isEmpty() && !(sq.lowPriority_ && lowPriorityThreads_ > 0);
    }

    private static String key(String subqueue, QueueItem item)
    {
        // Joining with a newline keeps the in-process entries of different subqueues that share a
        // hashId apart.
        return subqueue + '\n' + item.hashId();
    }

    private int maxThreads_;
    /**
     * Stays at 0 or 1, because mayTake lets only one low-priority item be in process at a time.
     */
    private int lowPriorityThreads_ = 0;
    private LinkedHashMap<String, Subqueue> subqueues_ = new LinkedHashMap<>();
    /** in-process items by subqueue and hashId, each with whether its subqueue is low priority */
    private final Map<String, Boolean> inProcess_ = new HashMap<>();

    /**
     * Slots handed out, counting free permits and slots held by workers; volatile, though every
     * write is under the monitor.
     */
    volatile int currentThreads_ = 0;
    volatile int size_ = 0;
    /**
     * Starts with no permits; only wakeThreads and finalizeItem release them.
     */
    final Semaphore sem_ = new Semaphore(0);
    final QueueUtilizationStatistics utilizationStatistics = new QueueUtilizationStatistics();
}
