/*
 * Drives InvocableMethodWrapper.execute with jobs and mappers that fail on purpose. Each case
 * checks the RestFault's HTTP status and the faultCode in its JSON body. Four paths are covered: a
 * failure inside a real decrypt call, a DamEspException from the job, a RestFault from the mapper,
 * and any other exception from the mapper.
 */
package dalveza.portfolio.server.service.rest.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.service.rest.v1.mappers.IdentityMapper;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;
import dalveza.portfolio.util.PKEUtils;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.junit.Test;

/**
 * The call path of every REST endpoint: a job's fault becomes a RestFault with the HTTP status and
 * JSON body the client reads.
 */
public class InvocableMethodWrapperTest
{
	@Test
	public void faultsBecomeRestFaults() throws Exception
	{
		// testInit sets up the global key pair. testCleanup runs in finally so that the keys are
		// gone for later tests even when the assert fails.
		PKEUtils.testInit();
		try {
			// a login password that was not encrypted with the server's public key
			assertFault(401, FaultCode.InvalidCredentials, () -> PKEUtils.decrypt(new byte[] {1, 2, 3}), new IdentityMapper<byte[]>());
		}
		finally {
			PKEUtils.testCleanup();
		}
		assertFault(404, FaultCode.ItemNotFound, () -> { throw new DamEspException(FaultCode.ItemNotFound, "no such asset"); }, null);
		// a mapper's own RestFault keeps its status; any other failure is an UnexpectedError
		assertFault(400, FaultCode.InvalidParameters, () -> "x", s -> { throw new RestFault(FaultCode.InvalidParameters, "bad body"); });
		// A JSONException raised by the mapper becomes a 500 UnexpectedError.
		assertFault(500, FaultCode.UnexpectedError, () -> "x", s -> { throw new JSONException("cannot map"); });
	}

	/**
	 * Returns quietly only if execute throws a RestFault; a normal return fails the test. The
	 * response entity is a JSON string, parsed here to read faultCode.
	 */
	private static <S> void assertFault(int status, FaultCode code, Invocable<S> method, JSONMapper<S, ?> mapper) throws JSONException
	{
		try {
			new InvocableMethodWrapper<Object>().execute(method, mapper);
			fail("no fault for " + code);
		}
		catch (RestFault e) {
			assertEquals(status, e.getResponse().getStatus());
			assertEquals(code.toString(), new JSONObject((String) e.getResponse().getEntity()).getString("faultCode"));
		}
	}
}
