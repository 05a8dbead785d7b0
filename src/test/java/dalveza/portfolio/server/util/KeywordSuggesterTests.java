/*
 * Unit tests for the keyword filter in KeywordSuggester. They use four fixed suggestions with
 * probabilities 0.999, 0.95, 0.90 and 0.85 and a multivalued field definition. The tests cover the
 * probability threshold, the maximum count, predefined-value restrictions and the blacklist. Every
 * expected list keeps the input order.
 */
package dalveza.portfolio.server.util;

import dalveza.portfolio.server.dto.FieldDefinition;
import dalveza.portfolio.util.SuggestedKeywordData;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;

public class KeywordSuggesterTests {

    private static final List<SuggestedKeywordData> keywordData = Arrays.asList(new SuggestedKeywordData[]{
            new SuggestedKeywordData("boy", 0.999),
            new SuggestedKeywordData("snakes", 0.95),
            new SuggestedKeywordData("snails", 0.90),
            new SuggestedKeywordData("puppy dog tails", 0.85)});

    @Test
    public void testComputeKeywordsFromSuggestedKeywordData() throws Exception {
        List<String> keywords = null;


        // snails at exactly 0.90 is kept because only values below the minimum are dropped. A
        // limit of -1 never matches the result size, so no limit applies.
        keywords = KeywordSuggester.computeKeywordsFromKeywordProbabilityMap(keywordData, .9, -1, getKeywordsFieldDefinition(), null);
        Assert.assertEquals(Arrays.asList(new String[]{"boy", "snakes", "snails"}), keywords);

        // A minimum of .92 leaves boy and snakes, and the limit of 2 is met right after snakes.
        keywords = KeywordSuggester.computeKeywordsFromKeywordProbabilityMap(keywordData, .92, 2, getKeywordsFieldDefinition(), null);
        Assert.assertEquals(Arrays.asList(new String[]{"boy", "snakes"}), keywords);

        keywords = KeywordSuggester.computeKeywordsFromKeywordProbabilityMap(keywordData, .92, 1, getKeywordsFieldDefinition(), null);
        Assert.assertEquals(Arrays.asList(new String[]{"boy"}), keywords);

        // A limit of 6 exceeds the four candidates, so the size never equals it and all four are
        // kept.
        keywords = KeywordSuggester.computeKeywordsFromKeywordProbabilityMap(keywordData, 0, 6, getKeywordsFieldDefinition(), null);
        Assert.assertEquals(Arrays.asList(new String[]{"boy", "snakes", "snails", "puppy dog tails"}), keywords);
    }

    @Test
    public void testAllowOnlyPredefinedValues() throws Exception {
        List<String> keywords = null;
        FieldDefinition keywordsFieldDef = getKeywordsFieldDefinition();

        // Predefined values restrict suggestions only when usePredefinedOnly is set. With it
        // false, boy and puppy dog tails still pass.
        keywordsFieldDef.setHasPredefinedValues(true);
        keywordsFieldDef.setPredefinedValues(Arrays.asList(new String[]{"snakes", "snails", "spiders"}));
        keywordsFieldDef.setUsePredefinedOnly(false);
        keywords = KeywordSuggester.computeKeywordsFromKeywordProbabilityMap(keywordData, 0, -1, keywordsFieldDef, null);
        Assert.assertEquals(Arrays.asList(new String[]{"boy", "snakes", "snails", "puppy dog tails"}), keywords);

        // Only snakes and snails appear both in the suggestions and in the predefined list.
        // spiders is never suggested, so it cannot appear.
        keywordsFieldDef.setUsePredefinedOnly(true);
        keywords = KeywordSuggester.computeKeywordsFromKeywordProbabilityMap(keywordData, 0, -1, keywordsFieldDef, null);
        Assert.assertEquals(Arrays.asList(new String[]{"snakes", "snails"}), keywords);
    }

    @Test
    public void testBlacklist() throws Exception {
        List<String> keywords = null;
        FieldDefinition keywordsFieldDef = getKeywordsFieldDefinition();

        // Blacklisted words are dropped and the remaining words keep their input order.
        keywords = KeywordSuggester.computeKeywordsFromKeywordProbabilityMap(keywordData, 0.0, -1, keywordsFieldDef, toSet(new String[]{"boy", "snails"}));
        Assert.assertEquals(Arrays.asList(new String[]{"snakes", "puppy dog tails"}), keywords);

    }

    /**
     * A new definition is built on each call, so predefined-value settings made in one test do not
     * reach the others.
     */
    private static FieldDefinition getKeywordsFieldDefinition() {
        FieldDefinition result = new FieldDefinition();
        result.setSystemName("urg");
        result.setType(0);
        result.setMultivalued(true);
        result.setUsePredefinedOnly(false);
        return result;
    }

    private static Set<String> toSet(String[] a) {
        return new HashSet<String>(Arrays.asList(a));
    }
}
