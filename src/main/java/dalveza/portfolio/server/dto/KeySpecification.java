/*
 * Holds the modulus as base-16 text and the exponent as a string, both null until set; nothing
 * here parses or checks either.
 */
package dalveza.portfolio.server.dto;

/**
 * The server's RSA public key, as clients need it to encrypt passwords.
 */
public class KeySpecification
{
	private String modulusBase16;
	private String exponent;

	public KeySpecification()
	{
	}

	public String getModulusBase16()
	{
		return modulusBase16;
	}

	public void setModulusBase16(String modulusBase16)
	{
		this.modulusBase16 = modulusBase16;
	}

	public String getExponent()
	{
		return exponent;
	}

	public void setExponent(String exponent)
	{
		this.exponent = exponent;
	}
}
