/*
 * Both methods throw DamEspException with FaultCode.InvalidParameters and the message "Missing
 * parameter: " followed by the given name; only the first also rejects the empty string.
 */
package dalveza.portfolio.util;

import dalveza.portfolio.server.dto.FaultCode;

/**
 * Checks of a job's required parameters; a missing one is an InvalidParameters fault.
 */
public class ValidationUtils
{
    public static void checkNullOrEmptyParameter(String value, String name) throws DamEspException
    {
        // A string of only spaces is not empty, so it passes.
        if (value == null || value.isEmpty())
            throw new DamEspException(FaultCode.InvalidParameters, "Missing parameter: " + name);
    }

    public static void checkNullParameter(Object value, String name) throws DamEspException
    {
        if (value == null)
            throw new DamEspException(FaultCode.InvalidParameters, "Missing parameter: " + name);
    }
}
