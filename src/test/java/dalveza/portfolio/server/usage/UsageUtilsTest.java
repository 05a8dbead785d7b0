/*
 * Tests the usage-log output of UsageUtils.logQuery and recordSearchValues by comparing the log
 * before and after the calls. The two static helpers read the log by byte offset, and UsageJobTest
 * in the same package uses them too. logQuery must write one "query" line with the catalog, the
 * result fields and the query nested as a JSON string. recordSearchValues with an operator filter
 * must add a second line that holds only the value of the matching term.
 */
package dalveza.portfolio.server.usage;

import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.dto.AssetQueryResultOptions;
import dalveza.portfolio.server.dto.AssetQueryTerm;
import dalveza.portfolio.server.dto.QueryOperator;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.codehaus.jettison.json.JSONObject;
import org.junit.Assert;
import org.junit.Test;

public class UsageUtilsTest
{
  /** The usage-log lines written since the file had the given length. */
  static String[] linesSince(long length) throws Exception
  {
    byte[] all = Files.readAllBytes(UsageLog.getLogFile().toPath());
    // The offset is a count of bytes, so the slice is cut from the raw bytes before decoding. For
    // example, a 100-byte log with length 60 decodes bytes 60 to 99. The final newline produces no
    // empty element, because split drops trailing empty strings. The int cast limits this to logs
    // under 2 GiB.
    return new String(all, (int) length, all.length - (int) length, StandardCharsets.UTF_8).split("\n");
  }

  static long logLength()
  {
    File file = UsageLog.getLogFile();
    // A log that does not exist yet counts as length 0, so a first run reads the whole file that
    // the calls create.
    return file.exists() ? file.length() : 0;
  }

  @Test
  public void queriesAndTheirValuesAreWrittenToTheUsageLog() throws Exception
  {
    TestRows.useTemporaryHome();
    long before = logLength();

    AssetQuery query = new AssetQuery();
    // An OR of two terms with different operators, equalValue on Keywords and containsValue on
    // Filename, so the operator filter in recordSearchValues has one term to keep and one to skip.
    query.setQueryTerm(new AssetQueryTerm(QueryOperator.operatorOr, null, null, new AssetQueryTerm[] {
        new AssetQueryTerm(QueryOperator.equalValue, "Keywords", new String[] {"dog"}, null),
        new AssetQueryTerm(QueryOperator.containsValue, "Filename", new String[] {"cat"}, null)}));
    AssetQueryResultOptions options = new AssetQueryResultOptions();
    options.setFieldNames(new String[] {"Filename"});

    UsageUtils.logQuery("CAT-1", query, options);
    UsageUtils.recordSearchValues("CAT-1", query, QueryOperator.equalValue);

    String[] lines = linesSince(before);
    Assert.assertEquals(2, lines.length);
    // "time category json"
    String[] first = lines[0].split(" ", 3);
    Assert.assertEquals("query", first[1]);
    JSONObject record = new JSONObject(first[2]);
    Assert.assertEquals("CAT-1", record.getString("catalogId"));
    Assert.assertEquals("Filename", record.getJSONArray("resultFields").getString(0));
    // assetQuery holds the query as a JSON string, not as a nested object, so it is parsed a
    // second time.
    JSONObject term = new JSONObject(record.getString("assetQuery")).getJSONObject("term");
    Assert.assertEquals("operatorOr", term.getString("operator"));
    Assert.assertEquals("Keywords", term.getJSONArray("subqueries").getJSONObject(0).getString("field"));

    // Only the value of the term whose operator matches the filter is recorded.
    String[] second = lines[1].split(" ", 3);
    Assert.assertEquals("query", second[1]);
    Assert.assertEquals("dog", new JSONObject(second[2]).getString("queryValue"));
  }
}
