/*
 * Publishes the server's RSA public key without any session check. It reads the key from PKEUtils
 * and copies the modulus as base-16 text and the exponent as base-10 text.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.dto.KeySpecification;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;
import dalveza.portfolio.util.PKEUtils;

import java.security.interfaces.RSAPublicKey;

/**
 * The public half of the server's RSA key pair, which clients encrypt the login password with:
 * the modulus in hexadecimal and the public exponent in decimal.
 */
public class GetRsaPublicKey implements Invocable<KeySpecification>
{
    public GetRsaPublicKey()
    {
    }

    @Override
    public KeySpecification invoke() throws DamEspException
    {
        RSAPublicKey key = PKEUtils.getPublicKey();
        KeySpecification result = new KeySpecification();
        // BigInteger.toString(16) gives lower-case hex with no prefix or leading zeros; for
        // example, 255 becomes "ff".
        result.setModulusBase16(key.getModulus().toString(16));
        result.setExponent(key.getPublicExponent().toString());
        return result;
    }
}
