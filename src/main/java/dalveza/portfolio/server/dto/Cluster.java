/*
 * Mutable holder for one cluster's asset count, which stays zero until setCount is called.
 */
package dalveza.portfolio.server.dto;

/**
 * A group of query hits reported as one entry; count is the number of assets it stands for.
 */
public class Cluster
{
	private int count;

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}
}
