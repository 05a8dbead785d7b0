/*
 * A JAX-RS provider that turns a DamEspException escaping a resource method into the JSON fault
 * response that RestFault builds.
 */
package dalveza.portfolio.server.service.rest;

import dalveza.portfolio.server.service.rest.v1.RestFault;
import dalveza.portfolio.util.DamEspException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

/**
 * Answers a DamEspException that a REST method throws itself, outside InvocableMethodWrapper, as
 * the wrapper answers it: with the HTTP status and body of its fault code.
 */
@Provider
public class DamEspExceptionMapper implements ExceptionMapper<DamEspException>
{
    @Override
    public Response toResponse(DamEspException e)
    {
        // getResponse returns the response RestFault built in its constructor, so the status and
        // body match what InvocableMethodWrapper throws for the same fault code.
        return new RestFault(e.getFaultCode(), e.getMessage()).getResponse();
    }
}
