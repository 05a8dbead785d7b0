/*
 * Drives the auth jobs the way a client does, through the Jobs helpers. Each test method gets a
 * fresh user from its field initialisers, and the @After method deletes it. The class-level setup
 * gives a temporary home and test keys before any instance exists. login asks GetRsaPublicKey for
 * the key, encrypts the password as a client would and builds a Login job. The login test reads
 * which fault each token prefix leads to. The other tests open a session with Jobs.newSession and
 * check how Logout and the inactivity timeout end it.
 */
package dalveza.portfolio.server.implementation;

import static org.junit.Assert.assertEquals;

import dalveza.portfolio.domain.DamConstants;
import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.KeySpecification;
import dalveza.portfolio.server.service.rest.v1.mappers.KeySpecificationToJSONString;
import dalveza.portfolio.util.PKEUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.RSAPublicKeySpec;
import java.util.UUID;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;
import org.codehaus.jettison.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * POST auth/login, auth/logout, GET auth/public-key, PUT auth/session/timeout. No licence can be
 * held, so every login answers a licence fault; AuthenticateUserTest tests the session it would
 * make.
 */
public class AuthJobsTest
{
  private static final String PASSWORD = "s3cret";
  /**
   * Instance fields, so each test method has its own user; the random name keeps runs apart.
   */
  private final String userName = "user-" + UUID.randomUUID();
  private final String guid = TestRows.addUser(userName, PASSWORD);

  @BeforeClass
  public static void setUpClass() throws Exception
  {
    TestRows.useTemporaryHome();
    // Sets up the key pair that GetRsaPublicKey hands out and that the login jobs decrypt with.
    PKEUtils.testInit();
  }

  @AfterClass
  public static void tearDownClass()
  {
    PKEUtils.testCleanup();
  }

  @After
  public void tearDown()
  {
    TestRows.execute("DELETE FROM users WHERE guid = ?", guid);
  }

  /** As a client logs in: the password encrypted with the key that GET auth/public-key gives. */
  private static Login login(String userName, String password) throws Exception
  {
    // The key comes as JSON with a base-16 modulus and a decimal exponent, which is how each
    // BigInteger is parsed below.
    JSONObject key = new JSONObject(Jobs.<KeySpecification, String>run(new GetRsaPublicKey(), new KeySpecificationToJSONString()));
    // PKCS#1 padding has to match what the server uses to decrypt.
    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
        new BigInteger(key.getString("modulusBase16"), 16), new BigInteger(key.getString("exponent")))));
    // The encrypted password travels Base64-encoded.
    return new Login(userName, Base64.encodeBase64String(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8))), true);
  }

  @Test
  public void everyLoginPathAnswersItsLicenceFault() throws Exception
  {
    // A token prepended to the password picks the login path. The plain, lite-desktop and mobile
    // paths answer NotSerialized, while the bypass-API and SSO paths answer LicenseCountExceeded.
    assertEquals(FaultCode.NotSerialized, Jobs.fault(login(userName, PASSWORD)));
    assertEquals(FaultCode.LicenseCountExceeded, Jobs.fault(login(userName, DamConstants.kBypassApiLicenseToken + PASSWORD)));
    assertEquals(FaultCode.NotSerialized, Jobs.fault(login(userName, DamConstants.kLiteDesktopClientToken + PASSWORD)));
    assertEquals(FaultCode.LicenseCountExceeded, Jobs.fault(login(userName, DamConstants.kSsoLoginToken)));
    // The mobile app's login authenticates before its licence check.
    assertEquals(FaultCode.InvalidCredentials, Jobs.fault(login(userName, DamConstants.kMobileAppToken + "wrong")));
    assertEquals(FaultCode.NotSerialized, Jobs.fault(login(userName, DamConstants.kMobileAppToken + PASSWORD)));
    // A blank user name is refused before any licence check.
    assertEquals(FaultCode.InvalidParameters, Jobs.fault(login(" ", PASSWORD)));
  }

  @Test
  public void logoutEndsTheSession() throws Exception
  {
    String sessionId = Jobs.newSession(userName);
    Jobs.run(new Logout(sessionId), null);
    // The ended session is no longer known, so a second logout fails on its credentials.
    assertEquals(FaultCode.InvalidCredentials, Jobs.fault(new Logout(sessionId)));
  }

  @Test
  public void sessionTimeoutIsSetInSeconds() throws Exception
  {
    String sessionId = Jobs.newSession(userName);
    // A timeout of 0 is refused, so at least 1 s is required.
    assertEquals(FaultCode.InvalidParameters, Jobs.fault(new SetSessionInactivityTimeout(sessionId, 0)));
    Jobs.run(new SetSessionInactivityTimeout(sessionId, 1), null);
    // Waits just past the 1 s timeout; the next call on the session then finds it expired instead
    // of unknown.
    Thread.sleep(1100);
    assertEquals(FaultCode.SessionExpired, Jobs.fault(new Logout(sessionId)));
  }
}
