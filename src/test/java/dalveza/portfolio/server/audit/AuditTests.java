/*
 * Checks partitionMap with 101 entries and a batch size of 20. It expects six batches: a full
 * first batch of 20 and a final batch holding the one leftover entry.
 */
package dalveza.portfolio.server.audit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

public class AuditTests {

	@Test
	public void testPartitionMap() {
		Map<String, String> originalMap = new HashMap<String, String>();
		for (int i = 0; i < 101; ++i) {
			String text = Integer.toString(i);
			originalMap.put(text, text);
		}

		List<Map<String, String>> batches = Audit.partitionMap(originalMap, 20);
		Assert.assertEquals(batches.size(), 6L);
		Assert.assertEquals(batches.get(0).size(), 20L);
		Assert.assertEquals(batches.get(5).size(), 1L);
	}

}
