/*
 * Checks that the usage report job runs only for an administrator session and that a successful
 * run appends to the usage log, by counting the log's lines before and after.
 */
package dalveza.portfolio.server.implementation;

import static org.junit.Assert.assertEquals;

import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.service.rest.v1.mappers.IdentityMapper;
import dalveza.portfolio.server.usage.UsageLog;

import java.nio.file.Files;

import org.junit.Test;

/**
 * POST _usageReport, for the server administrator: the usage job's snapshot, one usage-log record
 * per section.
 */
public class RunUsageReportTest
{
  private static long logLines() throws Exception
  {
    // A missing log counts as zero lines, so the count works before anything has been logged.
    return UsageLog.getLogFile().exists() ? Files.readAllLines(UsageLog.getLogFile().toPath()).size() : 0;
  }

  @Test
  public void reportIsWrittenToTheUsageLog() throws Exception
  {
    TestRows.useTemporaryHome();
    long before = logLines();
    assertEquals(FaultCode.InvalidCredentials, Jobs.fault(new RunUsageReport("no such session")));
    assertEquals(FaultCode.InsufficientPrivileges, Jobs.fault(new RunUsageReport(Jobs.newSession("user"))));
    // Both rejected calls must fail before the job runs, leaving the line count unchanged.
    assertEquals(before, logLines());

    Jobs.run(new RunUsageReport(Jobs.newSession("administrator")), new IdentityMapper<Void>());
    assertEquals(before + 8, logLines());
  }
}
