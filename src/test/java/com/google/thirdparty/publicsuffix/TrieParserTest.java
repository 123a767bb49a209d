/*
 * Checks that the nested, reversed rule string parses into three suffixes: example.com as private,
 * and com and org as registry suffixes.
 */
package com.google.thirdparty.publicsuffix;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.ImmutableMap;

import org.junit.Test;

public class TrieParserTest {
    @Test
    public void parsesNestedReversedRules() {
        assertEquals(ImmutableMap.of("example.com", PublicSuffixType.PRIVATE, "com", PublicSuffixType.REGISTRY, "org", PublicSuffixType.REGISTRY),
                TrieParser.parseTrie("moc!.elpmaxe,?gro?"));
    }
}
