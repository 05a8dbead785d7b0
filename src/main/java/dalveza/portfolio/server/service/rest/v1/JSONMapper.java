/*
 * A one-method conversion contract; InvocableMethodWrapper applies it to a job's result, and map
 * may throw any exception.
 */
package dalveza.portfolio.server.service.rest.v1;

/**
 * Turns the result of an Invocable into what an endpoint returns (or a request body into a DTO).
 */
public interface JSONMapper<S, T>
{
	T map(S in) throws Exception;
}
