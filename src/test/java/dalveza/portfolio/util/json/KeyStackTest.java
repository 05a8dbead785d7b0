/*
 * Tests CollectorTransformer.KeyStack, which is built from a list of DataCollector key paths and
 * reports the collectors whose whole path matches the keys pushed so far. Keys are pushed one
 * level at a time. The tests show that matching is anchored at the first pushed key and needs the
 * full path, so a prefix matches nothing. Every collector with an equal path is returned, and "*"
 * can cover several pushed keys between fixed ones.
 */
package dalveza.portfolio.util.json;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class KeyStackTest {
    /**
     * Collectors handed to each KeyStack; refilled by each test.
     */
    List<DataCollector> collectors;
    @Before
    public void beforeEach(){
        // A new list before each test keeps one test's collectors out of the next.
        collectors = new ArrayList<DataCollector>();
    }
    @Test
    public void testSingleMatch() {
      DataCollector collector1 = new DataCollector(Arrays.asList("rootKey", "child1", "child2"));
      collectors.add(collector1);

      CollectorTransformer.KeyStack keyStack = new CollectorTransformer.KeyStack(collectors);

      // Nothing matches before any push or after only part of the path; the collector appears once
      // all three keys are pushed.
      Assert.assertTrue(keyStack.getMatchedCollectors().isEmpty());
      keyStack.push("rootKey");
      Assert.assertTrue(keyStack.getMatchedCollectors().isEmpty());
      keyStack.push("child1");
      keyStack.push("child2");
      Assert.assertFalse(keyStack.getMatchedCollectors().isEmpty());
      Assert.assertTrue(keyStack.getMatchedCollectors().contains(collector1));

    }

    @Test
    public void testMultipleMatch() {
      DataCollector collector1 = new DataCollector(Arrays.asList("rootKey", "child1", "child2"));
      DataCollector collector2 = new DataCollector(Arrays.asList("rootKey", "child1", "child2"));
      DataCollector collector3 = new DataCollector(Arrays.asList("rootKey", "fakeKey", "anotherFake", "child2"));
      // Collector3 diverges after the root, and collector4 has the right tail behind an extra
      // leading key, so neither matches: the path must start at the first pushed key.
      DataCollector collector4 = new DataCollector(Arrays.asList("badRootKey", "rootKey", "child1", "child2"));
      DataCollector collector5 = new DataCollector(Arrays.asList("rootKey", "child1", "child2"));
      collectors.add(collector1);
      collectors.add(collector2);
      collectors.add(collector3);
      collectors.add(collector4);
      collectors.add(collector5);
      CollectorTransformer.KeyStack keyStack = new CollectorTransformer.KeyStack(collectors);

      Assert.assertTrue(keyStack.getMatchedCollectors().isEmpty());
      keyStack.push("rootKey");
      Assert.assertTrue(keyStack.getMatchedCollectors().isEmpty());
      keyStack.push("child1");
      // Two of three keys still match nothing, since only complete paths count.
      Assert.assertTrue(keyStack.getMatchedCollectors().isEmpty());
      keyStack.push("child2");
      Assert.assertFalse(keyStack.getMatchedCollectors().isEmpty());

      // Equal paths do not collapse into one match: all three collectors with identical keys are
      // returned.
      Assert.assertTrue(keyStack.getMatchedCollectors().contains(collector1));
      Assert.assertTrue(keyStack.getMatchedCollectors().contains(collector2));
      Assert.assertTrue(keyStack.getMatchedCollectors().contains(collector5));
      Assert.assertFalse(keyStack.getMatchedCollectors().contains(collector3));
      Assert.assertFalse(keyStack.getMatchedCollectors().contains(collector4));
    }

    @Test
    public void testWildcardsMatch() {
      // Here "*" spans several keys, for collector1 covering child1, middle1, middle2 and
      // almostThere between rootKey and lastChild.
      DataCollector collector1 = new DataCollector(Arrays.asList("rootKey", "*", "lastChild"));
      DataCollector collector2 = new DataCollector(Arrays.asList("rootKey", "*", "almostThere", "lastChild"));
      DataCollector collector3 = new DataCollector(Arrays.asList("rootKey", "child1", "*", "lastChild"));
      DataCollector collector4 = new DataCollector(Arrays.asList("rootKey", "foo", "*", "lastChild"));
      DataCollector collector5 = new DataCollector(Arrays.asList("rootKey", "*", "bar", "lastChild"));
      collectors.add(collector1);
      collectors.add(collector2);
      collectors.add(collector3);
      collectors.add(collector4);
      collectors.add(collector5);
      CollectorTransformer.KeyStack keyStack = new CollectorTransformer.KeyStack(collectors);

      keyStack.push("rootKey");
      keyStack.push("child1");
      keyStack.push("middle1");
      keyStack.push("middle2");
      keyStack.push("almostThere");
      keyStack.push("lastChild");

      // Collectors 1 to 3 match because their fixed keys appear in order with "*" taking the keys
      // between. Collector4 fails on foo against child1, and collector5 fails because bar is never
      // pushed.
      Assert.assertTrue(keyStack.getMatchedCollectors().contains(collector1));
      Assert.assertTrue(keyStack.getMatchedCollectors().contains(collector2));
      Assert.assertTrue(keyStack.getMatchedCollectors().contains(collector3));
      Assert.assertFalse(keyStack.getMatchedCollectors().contains(collector4));
      Assert.assertFalse(keyStack.getMatchedCollectors().contains(collector5));
    }

}
