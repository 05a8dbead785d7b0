/*
 * Lists five administrative property names as constants of the nested Property enum.
 */
package dalveza.portfolio.server.dto;

public class AdminProperties{

		public enum Property{
			diagnosticDataStatus,globalStatistics,licenses,mediaEngines,serverStatus
		}

}
