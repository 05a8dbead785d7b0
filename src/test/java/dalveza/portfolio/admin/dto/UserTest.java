/*
 * Checks that the User data object starts with every field null, that its copy constructor carries
 * all eleven field values across, and that each getter returns what the matching setter stored.
 * setUp runs before every test method and builds two fresh instances. emptyUser comes straight
 * from the no-argument constructor, and testUser has all eleven setters applied, so set tests
 * write into emptyUser while get tests read from testUser. Expected values are static constants
 * computed once when the class loads, so every test compares against the same strings and number.
 */
package dalveza.portfolio.admin.dto;

import dalveza.esp.util.ISO8601;
import dalveza.esp.util.UUID;
import dalveza.portfolio.server.dto.User;

import java.util.Date;

import junit.framework.TestCase;

public class UserTest extends TestCase
{
	private User emptyUser;
	private User testUser;
	
	/**
	 * Generated once at class load, so the identifier string that setUp stores is the same one the
	 * UUID tests and the copy test expect.
	 */
	private static final String UUID = new UUID().toString();
	private static final String EMAIL = "testuser@mail.example";
	private static final String LONG_NAME = "Strong Bad";
	private static final String NAME = "StrongBad";
	private static final String NOTES = "I keep my buttons on scroll and the ladies in the check, have you found the spare keys to my apartment yet?";
	private static final String PASSWORD = "fwghads";
	private static final String CREATED_BY = "administrator";
	/**
	 * Both dates are formatted to ISO 8601 text once at class load, because the User date setters
	 * take strings, and the tests compare that text rather than Date objects.
	 */
	private static final String CREATION_DATE = ISO8601.dateToString(new Date());
	private static final String LAST_MODIFIED_DATE = ISO8601.dateToString(new Date());
	private static final String MODIFIED_BY = "administrator";
	/**
	 * assertEquals compares with equals, so a copy or setter only needs to keep the value 13, not
	 * this exact Integer instance.
	 */
	private static final Integer VERSION = new Integer(13);

	public void setUp()
	{		
		emptyUser = new User();

		testUser = new User();
		testUser.setCreatedBy(CREATED_BY);
		testUser.setCreationDate(CREATION_DATE);
		testUser.setEmail(EMAIL);
		testUser.setLastModifiedDate(LAST_MODIFIED_DATE);
		testUser.setLongName(LONG_NAME);
		testUser.setModifiedBy(MODIFIED_BY);
		testUser.setName(NAME);
		testUser.setNotes(NOTES);
		testUser.setPassword(PASSWORD);
		testUser.setUuid(UUID);
		testUser.setVersion(VERSION);
	}
	
	/**
	 * Nothing to release, since setUp replaces both instances before each test.
	 */
	public void tearDown()
	{
	}
	
	public void testEmptyConstructor()
	{
		assertNull(emptyUser.getCreatedBy());
		assertNull(emptyUser.getCreationDate());
		assertNull(emptyUser.getEmail());
		assertNull(emptyUser.getLastModifiedDate());
		assertNull(emptyUser.getLongName());
		assertNull(emptyUser.getModifiedBy());
		assertNull(emptyUser.getName());
		assertNull(emptyUser.getNotes());
		assertNull(emptyUser.getPassword());
		assertNull(emptyUser.getUuid());
		assertNull(emptyUser.getVersion());
	}

	/**
	 * Values are compared with equals, so this checks that the copy holds equal values, not
	 * whether it shares or duplicates the source's objects.
	 */
	public void testCopyConstructor()
	{
		User test = new User(testUser);
		assertEquals(test.getCreatedBy(), CREATED_BY);
		assertEquals(test.getCreationDate(), CREATION_DATE);
		assertEquals(test.getEmail(), EMAIL);
		assertEquals(test.getLastModifiedDate(), LAST_MODIFIED_DATE);
		assertEquals(test.getLongName(), LONG_NAME);
		assertEquals(test.getModifiedBy(), MODIFIED_BY);
		assertEquals(test.getName(), NAME);
		assertEquals(test.getNotes(), NOTES);
		assertEquals(test.getPassword(), PASSWORD);
		assertEquals(test.getUuid(), UUID);
		assertEquals(test.getVersion(), VERSION);
	}

	public void testGetCreatedBy()
	{
		assertEquals(testUser.getCreatedBy(), CREATED_BY);
	}

	/**
	 * Like every set test below, this writes into emptyUser, whose field is null beforehand, so a
	 * passing read-back shows the setter stored the value instead of leaving the default.
	 */
	public void testSetCreatedBy()
	{
		emptyUser.setCreatedBy(CREATED_BY);
		assertEquals(emptyUser.getCreatedBy(), CREATED_BY);
	}

	public void testGetCreationDate()
	{
		assertEquals(testUser.getCreationDate(), CREATION_DATE);
	}

	public void testSetCreationDate()
	{
		emptyUser.setCreationDate(CREATION_DATE);
		assertEquals(emptyUser.getCreationDate(), CREATION_DATE);
	}

	public void testGetEmail()
	{
		assertEquals(testUser.getEmail(), EMAIL);
	}

	public void testSetEmail()
	{
		emptyUser.setEmail(EMAIL);
		assertEquals(emptyUser.getEmail(), EMAIL);
	}

	public void testGetLastModifiedDate()
	{
		assertEquals(testUser.getLastModifiedDate(), LAST_MODIFIED_DATE);
	}

	public void testSetLastModifiedDate()
	{
		emptyUser.setLastModifiedDate(LAST_MODIFIED_DATE);
		assertEquals(emptyUser.getLastModifiedDate(), LAST_MODIFIED_DATE);
	}

	public void testGetLongName()
	{
		assertEquals(testUser.getLongName(), LONG_NAME);
	}

	public void testSetLongName()
	{
		emptyUser.setLongName(LONG_NAME);
		assertEquals(emptyUser.getLongName(), LONG_NAME);	
	}

	public void testGetModifiedBy()
	{
		assertEquals(testUser.getModifiedBy(), MODIFIED_BY);
	}

	public void testSetModifiedBy()
	{
		emptyUser.setModifiedBy(MODIFIED_BY);
		assertEquals(emptyUser.getModifiedBy(), MODIFIED_BY);
	}

	public void testGetName()
	{
		assertEquals(testUser.getName(), NAME);
	}

	public void testSetName()
	{
		emptyUser.setName(NAME);
		assertEquals(emptyUser.getName(), NAME);
	}

	public void testGetNotes()
	{
		assertEquals(testUser.getNotes(), NOTES);
	}

	public void testSetNotes()
	{
		emptyUser.setNotes(NOTES);
		assertEquals(emptyUser.getNotes(), NOTES);
	}

	public void testGetPassword()
	{
		assertEquals(testUser.getPassword(), PASSWORD);
	}

	public void testSetPassword()
	{
		emptyUser.setPassword(PASSWORD);
		assertEquals(emptyUser.getPassword(), PASSWORD);
	}

	public void testGetUuid()
	{
		assertEquals(testUser.getUuid(), UUID);
	}

	public void testSetUuid()
	{
		emptyUser.setUuid(UUID);
		assertEquals(emptyUser.getUuid(), UUID);
	}

	public void testGetVersion()
	{
		assertEquals(testUser.getVersion(), VERSION);
	}

	public void testSetVersion()
	{
		emptyUser.setVersion(VERSION);
		assertEquals(emptyUser.getVersion(), VERSION);	
	}

}
