/*
 * Checks CatalogingUtils.isFileExcluded against a path exclusion "contains urp". It also sets one
 * enabled file type (aaa, bbb) and one disabled type (ccc, ddd). With all file types disallowed, a
 * file is kept only when its extension belongs to an enabled type, matched in any case, and its
 * path has no urp in any case. After all file types are allowed, only the path rule can exclude.
 */
package dalveza.portfolio.server.util;

import dalveza.portfolio.server.cataloging.CatalogingUtils;
import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.ExclusionInfo;
import dalveza.portfolio.server.dto.FileType;
import dalveza.portfolio.util.PortfolioPath;

import org.junit.Assert;
import org.junit.Test;

public class CatalogingUtilsTests {

    @Test
    public void testIsFileExcluded() throws Exception {
        ExclusionInfo ei = new ExclusionInfo();
        Attribute attr = new Attribute("contains", "urp");
        FileType ft = new FileType();
        ft.setEnabled(true);
        ft.setExtensions(new String[]{"aaa", "bbb"});
        FileType ft2 = new FileType();
        ft2.setEnabled(false);
        ft2.setExtensions(new String[]{"ccc", "ddd"});
        ei.setAllowAllFileTypes(false);
        ei.setPathExclusions(new Attribute[]{attr});
        ei.setFileTypes(new FileType[]{ft, ft2});

        Assert.assertFalse(CatalogingUtils.isFileExcluded(ei, new PortfolioPath("/hi/there/x.aAa")));
        Assert.assertTrue(CatalogingUtils.isFileExcluded(ei, new PortfolioPath("/hi/there/x.abc")));
        Assert.assertTrue(CatalogingUtils.isFileExcluded(ei, new PortfolioPath("/hi/urp/x.bbB")));
        Assert.assertTrue(CatalogingUtils.isFileExcluded(ei, new PortfolioPath("/hi/ur/uRp.bbb")));
        // ddd belongs to the disabled type, so it is excluded like an unlisted extension.
        Assert.assertTrue(CatalogingUtils.isFileExcluded(ei, new PortfolioPath("/hi/ur/x.ddd")));

        ei.setAllowAllFileTypes(true);
        Assert.assertFalse(CatalogingUtils.isFileExcluded(ei, new PortfolioPath("/hi/there/x.abc")));
        // "slurpie" contains urp, so the path rule still excludes this file even though every type
        // is allowed.
        Assert.assertTrue(CatalogingUtils.isFileExcluded(ei, new PortfolioPath("/hi/slurpie/sdf")));
    }
}
