/*
 * A checked exception that pairs a FaultCode with a message, so that a preview failure can be
 * stored and thrown again later.
 */
package dalveza.portfolio.server.service;

import dalveza.portfolio.server.dto.FaultCode;

/**
 * A fault of an asset request (such as a preview) that is kept and reported later. Unlike
 * DamEspException it is not an EspException.
 */
public class AssetFault extends Exception
{
	/**
	 * Fixed at construction.
	 */
	private final FaultCode faultCode;

	public AssetFault(FaultCode faultCode, String message)
	{
		super(message);
		this.faultCode = faultCode;
	}

	public FaultCode getFaultCode()
	{
		return faultCode;
	}
}
