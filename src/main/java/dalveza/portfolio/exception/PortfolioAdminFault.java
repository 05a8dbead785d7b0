/*
 * Defines the checked exception for portfolio admin failures, plus static helpers that each throw
 * a PortfolioAdminFault wrapping a cause or prefixing a message, so callers end control flow with
 * one call.
 */
package dalveza.portfolio.exception;

import dalveza.esp.exception.InvalidCredentialsException;
import dalveza.esp.exception.SerialNumberException;

public class PortfolioAdminFault extends Exception {
	private static final long serialVersionUID = 8892724275702816825L;

	public PortfolioAdminFault(String message, Throwable t) {
		super(message, t);
	}

	public PortfolioAdminFault(String message) {
		super(message);
	}

	public PortfolioAdminFault() {
		super();
	}

	public static void invalidSession(InvalidCredentialsException ice) throws PortfolioAdminFault {
		throw new PortfolioAdminFault("Invalid session id.", ice);
	}

	public static void invalidCredentials(InvalidCredentialsException ice) throws PortfolioAdminFault {
		throw new PortfolioAdminFault("Credentials are not valid.", ice);
	}

	/**
	 * The cause's message is reused as-is, so the fault's message is null when the cause has none.
	 */
	public static void internalException(Exception e) throws PortfolioAdminFault {
		throw new PortfolioAdminFault(e.getMessage(), e);
	}

	public static void invalidParameter(String message) throws PortfolioAdminFault {
		throw new PortfolioAdminFault("InvalidParameter: " + message);
	}
	
	public static void internalError(String message) throws PortfolioAdminFault {
		throw new PortfolioAdminFault("InteneralError: " + message);
	}

	public static void invalidSerialNumber(SerialNumberException sne) throws PortfolioAdminFault {
		String message =  null;

		// Prefer the detail's message over the exception's own message
		if (sne.detail != null) {
			message =  sne.detail.getMessage();
		}
		// Also reached when a detail exists but its message is null.
		if (message == null) {
			message =  sne.getMessage();
		}
		// A message containing the phrase keeps it; null or any other text falls through to the
		// generic invalid message.
		if (message != null && message.contains("Serial number is not permitted")) {
			throw new PortfolioAdminFault("Serial number is not permitted", sne);
		} else {
			throw new PortfolioAdminFault("Serial number is invalid.", sne);
		}
	}
}
