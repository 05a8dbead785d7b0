/*
 * A mutable bean for one synchronized folder: its path, which of four sync modes applies, the
 * timing values those modes use, whether missing items are removed, and which cataloging options
 * apply. Nothing here checks that the timing fields fit the chosen mode. The int fields default to
 * 0, so an unset frequency or start time reads as 0 rather than as missing.
 */
package dalveza.portfolio.server.dto;

/**
 * A folder whose files a catalog keeps in step with, and how and when it is synchronized.
 */
public class WatchFolder
{
	public enum SyncOptions
	{
		manual, whenChangesAreFound, onSchedule, atSpecificTime
	}

	private String watchFolderId;
	private String path;
	/**
	 * A boxed Boolean, unlike removeMissingItems, so it stays null when never set instead of
	 * reading as false.
	 */
	private Boolean scanContinuouslyForChanges;
	private SyncOptions synchronize;
	/**
	 * An interval in seconds; for example, 3600 is hourly.
	 */
	private int syncFrequencyInSeconds;
	/**
	 * Seconds counted from midnight; for example, 9:30 is 9*3600 + 30*60 = 34200.
	 */
	private int syncStartTimeInSecondsFromMidnight;
	private boolean removeMissingItems;
	/**
	 * Refers to a cataloging options record by id rather than holding the options themselves.
	 */
	private String catalogingOptionsId;
	/**
	 * A raw int code; this class defines none of its values.
	 */
	private int currentStatus;

	public WatchFolder()
	{
	}

	public String getWatchFolderId()
	{
		return watchFolderId;
	}

	public void setWatchFolderId(String watchFolderId)
	{
		this.watchFolderId = watchFolderId;
	}

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public Boolean getScanContinuouslyForChanges()
	{
		return scanContinuouslyForChanges;
	}

	public void setScanContinuouslyForChanges(Boolean scanContinuouslyForChanges)
	{
		this.scanContinuouslyForChanges = scanContinuouslyForChanges;
	}

	public SyncOptions getSynchronize()
	{
		return synchronize;
	}

	public void setSynchronize(SyncOptions synchronize)
	{
		this.synchronize = synchronize;
	}

	public int getSyncFrequencyInSeconds()
	{
		return syncFrequencyInSeconds;
	}

	public void setSyncFrequencyInSeconds(int syncFrequencyInSeconds)
	{
		this.syncFrequencyInSeconds = syncFrequencyInSeconds;
	}

	public int getSyncStartTimeInSecondsFromMidnight()
	{
		return syncStartTimeInSecondsFromMidnight;
	}

	public void setSyncStartTimeInSecondsFromMidnight(int syncStartTimeInSecondsFromMidnight)
	{
		this.syncStartTimeInSecondsFromMidnight = syncStartTimeInSecondsFromMidnight;
	}

	public boolean getRemoveMissingItems()
	{
		return removeMissingItems;
	}

	public void setRemoveMissingItems(boolean removeMissingItems)
	{
		this.removeMissingItems = removeMissingItems;
	}

	public String getCatalogingOptionsId()
	{
		return catalogingOptionsId;
	}

	public void setCatalogingOptionsId(String catalogingOptionsId)
	{
		this.catalogingOptionsId = catalogingOptionsId;
	}

	public int getCurrentStatus()
	{
		return currentStatus;
	}

	public void setCurrentStatus(int currentStatus)
	{
		this.currentStatus = currentStatus;
	}
}
