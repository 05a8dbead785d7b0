/*
 * Runs a caller's Invocable, applies an optional JSONMapper to its result, and turns every failure
 * into a RestFault, which JAX-RS sends as a finished JSON response. The database handle of the
 * request's thread is cleared on every path, after the job and after the mapper.
 */
package dalveza.portfolio.server.service.rest.v1;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import javax.ws.rs.WebApplicationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs one job for a REST endpoint and maps its result. A DamEspException becomes a RestFault with
 * the same fault code; any other failure, the mapper's included, becomes an UnexpectedError.
 */
public class InvocableMethodWrapper<T>
{
	private static final Logger log = LoggerFactory.getLogger(InvocableMethodWrapper.class);

	/**
	 * With a null mapper the job's result is returned as it is.
	 */
	@SuppressWarnings("unchecked")
	public <S> T execute(Invocable<S> method, JSONMapper<? super S, ? extends T> mapper)
	{
		// The catches are ordered: RestFault is a WebApplicationException, so catching it first
		// keeps the last clause from wrapping it a second time as UnexpectedError.
		try {
			S result = method.invoke();
			// The mapper runs inside the try, so its exceptions reach the same catches as the
			// job's; a mapper's DamEspException keeps its own fault code.
			return (mapper == null) ? (T) result : mapper.map(result);
		}
		catch (WebApplicationException e) {
			// a RestFault from a mapper keeps its status
			throw e;
		}
		catch (DamEspException e) {
			// Expected faults are logged at debug level, with only the code and message and no
			// stack trace; unexpected ones are logged below at error level with the trace.
			log.debug("{} failed: {} {}", method.getClass().getSimpleName(), e.getFaultCode(), e.getMessage());
			throw new RestFault(e.getFaultCode(), e.getMessage());
		}
		catch (Exception e) {
			log.error(method.getClass().getSimpleName() + " failed", e);
			// Any other exception, runtime ones included, ends as UnexpectedError, and its message
			// is still passed on to the client.
			throw new RestFault(FaultCode.UnexpectedError, e.getMessage());
		}
		finally {
			// the request's thread gives its database connection back
			DB.clearHandle();
		}
	}
}
