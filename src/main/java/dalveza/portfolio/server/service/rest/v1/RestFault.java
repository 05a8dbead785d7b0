/*
 * A WebApplicationException that carries a finished JSON response, so JAX-RS sends it unchanged
 * when a resource method throws it.
 */
package dalveza.portfolio.server.service.rest.v1;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.service.AssetFault;
import dalveza.portfolio.util.HttpUtils;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * A failed REST call: the HTTP status follows the fault code, and the body is the JSON object
 * {"faultCode", "message"}.
 */
public class RestFault extends WebApplicationException
{
	public RestFault(FaultCode faultCode, String message)
	{
		// The status comes from HttpUtils.faultCodeToHttpStatus and the media type is always JSON;
		// the message is also passed on as the exception's own message.
		super(message, Response.status(HttpUtils.faultCodeToHttpStatus(faultCode))
				.entity(faultBody(faultCode, message))
				.type(MediaType.APPLICATION_JSON_TYPE)
				.build());
	}

	public RestFault(AssetFault fault)
	{
		// Delegates to the main constructor, so an AssetFault gets the same status and body as its
		// fault code and message would.
		this(fault.getFaultCode(), fault.getMessage());
	}

	private static String faultBody(FaultCode faultCode, String message)
	{
		JSONObject body = new JSONObject();
		try {
			// The fault code is written as its toString text; the same text is what clients
			// compare against.
			body.put("faultCode", faultCode.toString());
			body.put("message", message);
		}
		catch (JSONException e) {
			// only a non-finite number can make put fail
			throw new IllegalStateException(e);
		}
		return body.toString();
	}
}
