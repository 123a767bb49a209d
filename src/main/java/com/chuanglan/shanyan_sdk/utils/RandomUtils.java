/*
 * Builds identifiers from a random UUID by stripping its four dashes, so 36 characters become 32.
 */
package com.chuanglan.shanyan_sdk.utils;

import java.util.UUID;

public final class RandomUtils {
    private RandomUtils() {
    }

    /** 32 random hex characters. */
    public static String getRandomString() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
