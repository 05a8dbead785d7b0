/*
 * Thread that tries to take one read or write lock on a key and records in didAcquireLock whether
 * acquireLock returned; the flag stays false while the thread is blocked or if the call throws.
 */
package dalveza.portfolio.util;

// helper class for testing that ReadWriteMultiLocks behave correctly
class LockTestThread extends Thread
{
	public boolean didAcquireLock = false;
	final ReadWriteMultiLock multilock;
	final Object key;
	final boolean forWrite;

	public LockTestThread(ReadWriteMultiLock multilock, Object key,
			boolean acquireWriteLock)
	{
		this.multilock = multilock;
		this.key = key;
		this.forWrite = acquireWriteLock;
	}

	public void run()
	{
		try
		{
			multilock.acquireLock(key, forWrite);
			this.didAcquireLock = true;
		}
		catch(Exception e)
		{
		}
	}
}
