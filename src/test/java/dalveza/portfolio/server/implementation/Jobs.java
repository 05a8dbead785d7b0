/*
 * Helpers shared by the job tests. run sends a job and a mapper through InvocableMethodWrapper,
 * exactly as a REST endpoint does. fault runs the same path and turns the RestFault's JSON body
 * into a FaultCode. assertFault instead invokes the job directly and checks the DamEspException it
 * throws. newSession opens a Regular session for a user name.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.service.rest.v1.InvocableMethodWrapper;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;
import dalveza.portfolio.server.service.rest.v1.RestFault;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import org.codehaus.jettison.json.JSONObject;
import org.junit.Assert;

/**
 * Runs a job with its endpoint's mapper as the endpoint does.
 */
public class Jobs
{
  public static <S, T> T run(Invocable<S> job, JSONMapper<? super S, ? extends T> mapper)
  {
    // The job's result is passed through the mapper, and the mapped value is returned.
    return new InvocableMethodWrapper<T>().execute(job, mapper);
  }

  /** The fault code the endpoint answers the job with. */
  public static FaultCode fault(Invocable<?> job) throws Exception
  {
    try
    {
      // No mapper is needed, because only the failure matters here.
      run(job, null);
    }
    catch (RestFault e)
    {
      // The fault's entity is read as a JSON string and its faultCode property is parsed into the
      // enum.
      return FaultCode.valueOf(new JSONObject((String) e.getResponse().getEntity()).getString("faultCode"));
    }
    // Reaching this line means the job succeeded; fail throws, so the return below is never
    // reached.
    Assert.fail("no fault");
    return null;
  }

  /** The job itself fails with this fault. */
  public static void assertFault(FaultCode expected, Invocable<?> job)
  {
    try
    {
      // Bypasses the wrapper, so the exception arrives as the job threw it and not as a RestFault.
      job.invoke();
      Assert.fail("no " + expected);
    }
    catch (DamEspException e)
    {
      // The exception message becomes the assertion message, which shows the cause when the codes
      // differ.
      Assert.assertEquals(e.getMessage(), expected, e.getFaultCode());
    }
  }

  public static String newSession(String userName)
  {
    return SessionFactory.getInstance().newSession(userName, null, SessionFactory.SessionType.Regular);
  }
}
