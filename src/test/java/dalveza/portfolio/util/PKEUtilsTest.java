/*
 * Round-trip tests for PKEUtils: each case encrypts either a string or its UTF-8 bytes, decrypts
 * the result and checks that the text comes back unchanged. setUp and tearDown wrap every test
 * method in PKEUtils.testInit and testCleanup.
 */
package dalveza.portfolio.util;

import java.io.UnsupportedEncodingException;

import junit.framework.TestCase;

public class PKEUtilsTest extends TestCase 
{
    public void setUp()
    {
        // JUnit 3 calls setUp before each test method, so no encrypt or decrypt call here runs
        // before testInit.
        PKEUtils.testInit();
    }

    public void tearDown()
    {
        PKEUtils.testCleanup();
    }

    public void testSimple()
        throws UnsupportedEncodingException, DamEspException
    {
        String password1 = "password";
        String password2 = "asjkdfhwe785f7h9ghsedbns,dgbnw4ib94w";
        String password3 = " \n\t\bdsfgdfgsdgsdg5678678";
        String password4 = "";
        String password5 = "ああああ"; // Multibyte characters

        byte[] cipherData = PKEUtils.encrypt(password1.getBytes("UTF-8"));
        // This decodes with the platform default charset, unlike the UTF-8 checks that follow.
        assertEquals(password1, new String(PKEUtils.decrypt(cipherData)));

        // The String overload must give the same text back when the output is decoded as UTF-8.
        cipherData = PKEUtils.encrypt(password1);
        assertEquals(password1, new String(PKEUtils.decrypt(cipherData), "UTF-8"));

        cipherData = PKEUtils.encrypt(password2.getBytes("UTF-8"));
        assertEquals(password2, new String(PKEUtils.decrypt(cipherData), "UTF-8"));

        cipherData = PKEUtils.encrypt(password2);
        assertEquals(password2, new String(PKEUtils.decrypt(cipherData), "UTF-8"));

        cipherData = PKEUtils.encrypt(password3.getBytes("UTF-8"));
        assertEquals(password3, new String(PKEUtils.decrypt(cipherData), "UTF-8"));

        cipherData = PKEUtils.encrypt(password3);
        assertEquals(password3, new String(PKEUtils.decrypt(cipherData), "UTF-8"));

        // Zero-length input must also survive the round trip.
        cipherData = PKEUtils.encrypt(password4.getBytes("UTF-8"));
        assertEquals(password4, new String(PKEUtils.decrypt(cipherData), "UTF-8"));

        cipherData = PKEUtils.encrypt(password4);
        assertEquals(password4, new String(PKEUtils.decrypt(cipherData), "UTF-8"));

        // Each of these characters takes more than one byte in UTF-8.
        cipherData = PKEUtils.encrypt(password5.getBytes("UTF-8"));
        assertEquals(password5, new String(PKEUtils.decrypt(cipherData), "UTF-8"));

        cipherData = PKEUtils.encrypt(password5);
        assertEquals(password5, new String(PKEUtils.decrypt(cipherData), "UTF-8"));
    }

    public void testExpiration() {}
}
