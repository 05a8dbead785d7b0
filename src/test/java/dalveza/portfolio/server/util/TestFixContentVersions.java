/*
 * Checks FixContentVersions.getAssetVersionsWithCorrectContentVersions, which takes asset version
 * summaries built by makeAssetVersion(versionId, contentId, timestamp) and an array of
 * ContentVersion records (contentId, timestamp), and returns asset versions carrying content ids
 * taken from the content timeline. Each test builds both lists from scratch, with asset versions
 * stamped i*1000 and content versions shortly after, then asserts on the returned list. In the
 * cases asserted, versions that already carry the right content id are left out of the result.
 */
package dalveza.portfolio.server.util;

import dalveza.portfolio.server.dto.AssetVersionSummary;
import dalveza.portfolio.server.vault.VaultFactory.ContentVersion;

import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class TestFixContentVersions {

    /**
     * Returns the timestamp of the first content version whose contentId equals the given id, or 0
     * when none matches; contentId must not be null because equals is called on it.
     */
    private long getTimestamp(String contentId, List<ContentVersion> cvs) {
        long result = 0;
        for (ContentVersion v : cvs) {
            if (contentId.equals(v.contentId)) {
                result = v.timestamp;
                break;
            }
        }

        return result;
    }

    @Test
    public void test1() throws Exception {
        List<AssetVersionSummary> versions = new ArrayList<AssetVersionSummary>();
        List<ContentVersion> cvs = new ArrayList<ContentVersion>();

        // Versions 1..9 each own their content, stamped i*1000 with a content version 5 later,
        // e.g. version 3 at 3000 and content 3 at 3005.
        for (int i = 1; i <= 9; i++) {
           versions.add(FixContentVersions.makeAssetVersion(String.valueOf(i), String.valueOf(i), i * 1000));
           cvs.add(new ContentVersion(String.valueOf(i), i * 1000 + 5));
        }        

        // Versions 10..12 keep pointing at content 9, while the only newer content version, "10",
        // is stamped 12005, just after version 12 at 12000.
        versions.add(FixContentVersions.makeAssetVersion("10", "9", 10000));
        versions.add(FixContentVersions.makeAssetVersion("11", "9", 11000));
        versions.add(FixContentVersions.makeAssetVersion("12", "9", 12000));
        
        cvs.add(new ContentVersion("10", 12005));
        
        // Version 13 at 13000 comes after content 10 yet still points at content 9.
        versions.add(FixContentVersions.makeAssetVersion("13", "9", 13000));
        
        List<AssetVersionSummary> result = FixContentVersions.getAssetVersionsWithCorrectContentVersions(versions, cvs.toArray(new ContentVersion[0]));
        // Of the four versions pointing at content 9, exactly two are expected back, each now
        // carrying content id 10.
        Assert.assertEquals(2, result.size());
        Assert.assertEquals("10", result.get(0).getContentId());
        Assert.assertEquals("10", result.get(1).getContentId());
    }

    @Test
    public void test2() throws Exception {
        List<AssetVersionSummary> versions = new ArrayList<AssetVersionSummary>();
        List<ContentVersion> cvs = new ArrayList<ContentVersion>();

        // All twelve versions share content 1 and only content 1 exists, so nothing is expected to
        // change and the result is empty.
        for (int i = 1; i <= 12; i++) {
           versions.add(FixContentVersions.makeAssetVersion(String.valueOf(i), "1", i * 1000));
        }
        cvs.add(new ContentVersion("1", 1005));
        
        List<AssetVersionSummary> result = FixContentVersions.getAssetVersionsWithCorrectContentVersions(versions, cvs.toArray(new ContentVersion[0]));
        Assert.assertEquals(0, result.size());        
    }

    @Test
    public void test3() throws Exception {
        List<AssetVersionSummary> versions = new ArrayList<AssetVersionSummary>();
        List<ContentVersion> contentVersions = new ArrayList<ContentVersion>();

        for (int i = 1; i <= 9; i++) {
           String si = String.valueOf(i);

           versions.add(FixContentVersions.makeAssetVersion(si, si, i * 1000));
           contentVersions.add(new ContentVersion(si, i * 1000 + 5));
        }        

        versions.add(FixContentVersions.makeAssetVersion("10", "9", 10000));
        
        // Content 10 at 10005 follows version 10 at 10000, and content 11 at 13005 (line below)
        // follows version 13 at 13000.
        contentVersions.add(new ContentVersion("10", 10005));
        
        versions.add(FixContentVersions.makeAssetVersion("11", "9", 11000));
        versions.add(FixContentVersions.makeAssetVersion("12", "9", 12000));
        versions.add(FixContentVersions.makeAssetVersion("13", "9", 13000));
        
        contentVersions.add(new ContentVersion("11", 13005));

        List<AssetVersionSummary> result = FixContentVersions.getAssetVersionsWithCorrectContentVersions(versions, contentVersions.toArray(new ContentVersion[0]));
        
        // Versions 11 and 12 fall between the two new content stamps and are expected to take
        // content 10; version 13 takes content 11.
        Assert.assertEquals(4, result.size());
        
        checkAssetVersion(result, "10", "10");
        checkAssetVersion(result, "11", "10");
        checkAssetVersion(result, "12", "10");
        checkAssetVersion(result, "13", "11");
    }
    
    /**
     * Finds the first result with this version id and asserts it exists and carries the expected
     * content id, so a version missing from the result fails.
     */
    private static void checkAssetVersion(List<AssetVersionSummary> versions, String versionId, String expectedContentVersionId) {
        AssetVersionSummary match = null;
        for (AssetVersionSummary v : versions) {
            if (v.getVersionId().equals(versionId)) {
                match = v;
                break;
            }
        }
        
        Assert.assertNotNull(match);
        Assert.assertEquals(expectedContentVersionId, match.getContentId());
    }
    
    @Test
    public void test4() throws Exception {
        List<AssetVersionSummary> versions = new ArrayList<AssetVersionSummary>();
        List<ContentVersion> contentVersions = new ArrayList<ContentVersion>();

        for (int i = 1; i <= 9; i++) {
           String si = String.valueOf(i);

           versions.add(FixContentVersions.makeAssetVersion(si, si, i * 1000));
           contentVersions.add(new ContentVersion(si, i * 1000 + 5));
        }        

        for (int i = 10; i <= 18; i++) {
           String si = String.valueOf(i);
           versions.add(FixContentVersions.makeAssetVersion(si, "9", i * 1000));
           // Timestamps come in pairs: (i - i%2)*1001 gives 10010 for both 10 and 11, 12012 for 12
           // and 13, up to 18018 for 18, so two content versions share each stamp.
           contentVersions.add(new ContentVersion(si, (i - (i % 2)) * 1001));
        }
        
        List<AssetVersionSummary> result = FixContentVersions.getAssetVersionsWithCorrectContentVersions(versions, contentVersions.toArray(new ContentVersion[0]));
        // All nine versions 10..18 are expected back, each with a content id equal to its own
        // version id, even where two content versions share one timestamp.
        Assert.assertEquals(9, result.size());
        
        for (AssetVersionSummary av : result) {
            Assert.assertEquals(av.getVersionId(), av.getContentId());
        }
    }

    
}
