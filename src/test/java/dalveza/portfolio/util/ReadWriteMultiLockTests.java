package dalveza.portfolio.util;

import org.junit.Assert;
import org.junit.Test;

/** Test ReadWriteMultiLock. Checks that acquiring a lock is as expected (can
 * get it, has to wait), using separate threads to acquire the locks.
 */
public class ReadWriteMultiLockTests {

   /**
    * Time in ms given to the other thread before each assertion; every check assumes the thread
    * has run by then.
    */
   public static final int kAWhile = 50;

   @Test
   public void splatter() throws Exception {
      ReadWriteMultiLock multilock = new ReadWriteMultiLock();
      String kKey1 = "key1";
      String kKey2 = "key2";

      // Acquire both locks.
      multilock.acquireLock(kKey1, false);
      // The flag selects the mode: false is read, true is write.
      multilock.acquireLock(kKey2, true);

      // Start a thread that will aquire 1 in read mode. Should get it.
      LockTestThread t1 = new LockTestThread(multilock, kKey1, false);
      t1.start();
      Thread.sleep(kAWhile);
      Assert.assertTrue(t1.didAcquireLock);

      // Release and start a write. Should not get it.
      multilock.releaseLock(kKey1, false);
      LockTestThread t2 = new LockTestThread(multilock, kKey1, true);
      t2.start();
      Thread.sleep(kAWhile);
      // kKey1 still has a read hold from t1 after the main thread's release, so the writer must
      // wait.
      Assert.assertFalse(t2.didAcquireLock);

      // Release the read lock again.
      multilock.releaseLock(kKey1,false);
      Thread.sleep(kAWhile);

      // Now the write should be unblocked.
      Assert.assertTrue(t2.didAcquireLock);

      // Now start a write on the other lock followed by read. Same behaviour.
      LockTestThread t3 = new LockTestThread(multilock, kKey2, true);
      t3.start();
      Thread.sleep(kAWhile);
      Assert.assertFalse(t3.didAcquireLock);
      // Stops t3 from waiting further; t4's read must still be blocked by the main thread's write
      // on kKey2.
      t3.interrupt();

      LockTestThread t4 = new LockTestThread(multilock, kKey2, false);
      t4.start();
      Thread.sleep(kAWhile);
      Assert.assertFalse(t4.didAcquireLock);

      // Release the other write.
      multilock.releaseLock(kKey2, true);
      Thread.sleep(kAWhile);
      Assert.assertTrue(t4.didAcquireLock);

   }

}
