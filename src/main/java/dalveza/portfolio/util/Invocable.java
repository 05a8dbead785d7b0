/*
 * One unit of server work, run by invoke, which reports its failures as DamEspException.
 */
package dalveza.portfolio.util;

/**
 * One job of the server: its constructor takes the request's values, invoke runs it.
 */
public interface Invocable<T>
{
   T invoke() throws DamEspException;
}
