/*
 * Tests ImplementationUtils.humanReadableNameToUrlName by comparing its output exactly.
 */
package dalveza.portfolio.server.implementation;

import org.junit.Assert;
import org.junit.Test;

public class ImplementationUtilsTests
{

    @Test
    public void test_humanReadableNameToUrlName() throws Exception 
    {
        // Letters are lowercased, and the characters -.~,[] pass through.
        Assert.assertTrue( ImplementationUtils.humanReadableNameToUrlName( "Hello-.~,[]World" ).equals( "hello-.~,[]world" ) );
        // Each of the 27 input characters, the newline and the listed punctuation including the
        // underscore itself, becomes one underscore.
        Assert.assertTrue( ImplementationUtils.humanReadableNameToUrlName( "\n!\"#$%&'()*+/:;<=>?@\\^_`{|}" ).equals( "___________________________" ) );
        // É is lowercased to U+00E9, and the other two non-ASCII characters come out as U+1234 and
        // U+FEDC.
        Assert.assertTrue( ImplementationUtils.humanReadableNameToUrlName( "Hello" + 'É' + 'ሴ' + 'ﻜ' + "World" ).equals( "hello" + (char)0xe9 + (char)0x1234 + (char)0xfedc + "world" ) );
    }
}
