/*
 * Returns its input unchanged, with the same result as passing a null mapper to
 * InvocableMethodWrapper.execute.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.service.rest.v1.JSONMapper;

/**
 * For jobs whose result is already what the endpoint returns.
 */
public class IdentityMapper<T> implements JSONMapper<T, T>
{
	@Override
	public T map(T in)
	{
		return in;
	}
}
