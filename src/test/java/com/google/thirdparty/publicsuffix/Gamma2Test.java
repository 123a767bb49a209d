package com.google.thirdparty.publicsuffix;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.ImmutableMap;

import org.junit.Test;

public class Gamma2Test {
    @Test
    public void parsesNestedReversedRules() {
        assertEquals(ImmutableMap.of("example.com", PublicSuffixType.PRIVATE, "com", PublicSuffixType.REGISTRY, "org", PublicSuffixType.REGISTRY),
                Gamma_2.Beta("moc!.elpmaxe,?gro?"));
    }
}
