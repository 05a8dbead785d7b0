/*
 * Maps the FaultCode of a failure to the HTTP status code of the response.
 */
package dalveza.portfolio.util;

import dalveza.portfolio.server.dto.FaultCode;

/**
 * HTTP helpers shared by the REST and admin APIs.
 */
public class HttpUtils
{
    /**
     * The HTTP status a fault is answered with: bad input 400, no or expired credentials 401, not
     * allowed 403, not found 404, a clash with what exists 409, anything else 500.
     */
    public static int faultCodeToHttpStatus(FaultCode faultCode)
    {
        // A missing fault code is treated as a server error; a switch on a null enum would throw
        // NullPointerException.
        if (faultCode == null)
            return 500;
        switch (faultCode)
        {
            case InvalidParameters:
            case InvalidPath:
            case PathTooLong:
            case MalformedQueryString:
            case InvalidCharacterEncoding:
                return 400;
            case InvalidCredentials:
            case SessionExpired:
                return 401;
            case InsufficientPrivileges:
            case NotAllowed:
                return 403;
            case ItemNotFound:
            case FileNotFound:
                return 404;
            case AlreadyExists:
            case DuplicateFile:
            case DuplicateItem:
                return 409;
            // Every code not named above, UnexpectedError included, falls through to 500.
            default:
                return 500;
        }
    }
}
