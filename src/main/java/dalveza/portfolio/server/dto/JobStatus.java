/*
 * Mutable snapshot of one job's state: ids, description, a JobStatusType, submission and
 * completion times as text, named progress details and collected assets. detail reads the details
 * array by name; times are not parsed here.
 */
package dalveza.portfolio.server.dto;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The state of one job. Times are ISO-8601 strings. Progress details are Attributes named by
 * JobDetailType. assetData holds the assets a job collected when asked to save asset data.
 */
public class JobStatus
{
	private String jobId;
	private String catalogId;
	private String description;
	private JobStatusType status;
	private String timeSubmitted;
	private String timeCompleted;
	private Attribute[] jobDetails;
	/**
	 * Starts as an empty ArrayList, so a job that collects nothing reports an empty collection;
	 * setAssetData may still store null.
	 */
	private Collection<Asset> assetData = new ArrayList<Asset>();

	public JobStatus()
	{
	}

	public String getJobId()
	{
		return jobId;
	}

	public void setJobId(String jobId)
	{
		this.jobId = jobId;
	}

	public String getCatalogId()
	{
		return catalogId;
	}

	public void setCatalogId(String catalogId)
	{
		this.catalogId = catalogId;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public JobStatusType getStatus()
	{
		return status;
	}

	public void setStatus(JobStatusType status)
	{
		this.status = status;
	}

	public String getTimeSubmitted()
	{
		return timeSubmitted;
	}

	public void setTimeSubmitted(String timeSubmitted)
	{
		this.timeSubmitted = timeSubmitted;
	}

	public String getTimeCompleted()
	{
		return timeCompleted;
	}

	public void setTimeCompleted(String timeCompleted)
	{
		this.timeCompleted = timeCompleted;
	}

	public Attribute[] getJobDetails()
	{
		return jobDetails;
	}

	public void setJobDetails(Attribute[] jobDetails)
	{
		this.jobDetails = jobDetails;
	}

	/**
	 * The value of the first detail with that name, or null when there is none.
	 */
	public String detail(JobDetailType type)
	{
		if ( jobDetails == null )
		{
			return null;
		}
		// Linear scan in array order, so with duplicate names the first wins. Example: details
		// currentIndex=3, totalFiles=10 give detail(totalFiles) = 10 and detail(filesWithErrors) =
		// null.
		for (Attribute a : jobDetails)
		{
			// type.name() throws NullPointerException for a null type; a detail with a null name
			// simply does not match.
			if ( type.name().equals(a.getName()) )
			{
				return a.getValue();
			}
		}
		return null;
	}

	public Collection<Asset> getAssetData()
	{
		return assetData;
	}

	public void setAssetData(Collection<Asset> assetData)
	{
		this.assetData = assetData;
	}
}
