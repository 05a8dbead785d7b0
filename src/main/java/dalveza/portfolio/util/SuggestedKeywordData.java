/*
 * Holds a suggested keyword and its probability in public mutable fields, set by the constructor
 * without any range check.
 */
package dalveza.portfolio.util;

/**
 * One keyword the tagging service suggests for an image, with its probability (0 to 1).
 */
public class SuggestedKeywordData
{
    public String keyword;
    public double probability;

    public SuggestedKeywordData(String keyword, double probability)
    {
        this.keyword = keyword;
        this.probability = probability;
    }
}
