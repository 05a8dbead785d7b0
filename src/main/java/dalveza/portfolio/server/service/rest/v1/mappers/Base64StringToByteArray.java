/*
 * Decodes a base64 preview string with the standard java.util.Base64 decoder.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import java.util.Base64;

/**
 * The bytes of a base64 preview. A preview that is not ready yet ("") gives no bytes.
 */
public class Base64StringToByteArray implements JSONMapper<String, byte[]>
{
	@Override
	public byte[] map(String base64)
	{
		// Null is treated like the empty string and gives an empty array instead of failing.
		if (base64 == null || base64.isEmpty()) return new byte[0];

		// Text that is not valid base64 makes decode throw an IllegalArgumentException.
		return Base64.getDecoder().decode(base64);
	}
}
