/*
 * Holds one RSA key pair in a static field shared by all callers. init (or testInit) must run
 * first; after that, getPublicKey, encrypt and decrypt use the pair, and any use before then fails
 * with FaultCode.UnexpectedError. Only the private key is kept on disk, as PKCS#8 DER, and the
 * public key is derived from it on each load.
 */
package dalveza.portfolio.util;

import dalveza.esp.deployment.Manifest;
import dalveza.portfolio.server.dto.FaultCode;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * The server's RSA key pair. Clients fetch the public key (/auth/public-key) and send their login
 * password encrypted with it (PKCS#1 v1.5 padding); the server decrypts it here.
 */
public class PKEUtils
{
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final int KEY_SIZE = 2048;
    private static final String KEY_FILE = "rsa-private-key.der";

    /**
     * Null until init or testInit, and again after testCleanup; read only through currentKeyPair.
     */
    private static KeyPair keyPair;

    /**
     * Loads the key pair kept in the data folder, making and keeping a new one the first time.
     */
    public static synchronized void init() throws IOException, GeneralSecurityException
    {
        File file = new File(Manifest.getDataDirectory(), KEY_FILE);
        if (file.isFile())
        {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            RSAPrivateCrtKey privateKey = (RSAPrivateCrtKey) factory.generatePrivate(new PKCS8EncodedKeySpec(Files.readAllBytes(file.toPath())));
            // A CRT private key carries the modulus and public exponent, so the public half is
            // rebuilt from it rather than stored.
            RSAPublicKey publicKey = (RSAPublicKey) factory.generatePublic(new RSAPublicKeySpec(privateKey.getModulus(), privateKey.getPublicExponent()));
            keyPair = new KeyPair(publicKey, privateKey);
        }
        else
        {
            KeyPair pair = generateKeyPair();
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), pair.getPrivate().getEncoded());
            // readable by the server's own user only
            file.setReadable(false, false);
            // setReadable(false, false) clears read access for all users, after which
            // setReadable(true, true) restores it for the owner alone.
            file.setReadable(true, true);
            keyPair = pair;
        }
    }

    /**
     * Makes a key pair in memory only, for tests.
     */
    public static synchronized void testInit()
    {
        try
        {
            keyPair = generateKeyPair();
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void testCleanup()
    {
        keyPair = null;
    }

    public static RSAPublicKey getPublicKey() throws DamEspException
    {
        return (RSAPublicKey) currentKeyPair().getPublic();
    }

    public static byte[] encrypt(String text) throws DamEspException
    {
        // The text is encoded as UTF-8, so decrypting and decoding as UTF-8 gives it back.
        return encrypt(text.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] encrypt(byte[] data) throws DamEspException
    {
        try
        {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, currentKeyPair().getPublic());
            // With PKCS#1 v1.5 padding a 2048-bit key takes at most 245 bytes; longer input makes
            // doFinal throw, which surfaces as UnexpectedError.
            return cipher.doFinal(data);
        }
        catch (GeneralSecurityException e)
        {
            throw new DamEspException(FaultCode.UnexpectedError, "Cannot encrypt: " + e.getMessage(), e);
        }
    }

    /**
     * Data that was not encrypted with the current public key is refused as invalid credentials.
     */
    public static byte[] decrypt(byte[] cipherData) throws DamEspException
    {
        try
        {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, currentKeyPair().getPrivate());
            // Input that is too long for the key, or whose padding does not check out under the
            // private key, lands in the first catch.
            return cipher.doFinal(cipherData);
        }
        catch (BadPaddingException | IllegalBlockSizeException e)
        {
            throw new DamEspException(FaultCode.InvalidCredentials, "The encrypted password cannot be decrypted", e);
        }
        catch (GeneralSecurityException e)
        {
            throw new DamEspException(FaultCode.UnexpectedError, "Cannot decrypt: " + e.getMessage(), e);
        }
    }

    /**
     * Synchronized on the class like init and testCleanup, so it reads the pair those methods last
     * set.
     */
    private static synchronized KeyPair currentKeyPair() throws DamEspException
    {
        if (keyPair == null)
            throw new DamEspException(FaultCode.UnexpectedError, "The RSA key pair is not initialized");
        return keyPair;
    }

    /**
     * Each call makes a fresh pair; init stores the private half so restarts reuse it, while
     * testInit keeps it in memory only.
     */
    private static KeyPair generateKeyPair() throws GeneralSecurityException
    {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(KEY_SIZE);
        return generator.generateKeyPair();
    }
}
