/*
 * Stand-in for TapTap's anti-addiction kit. It verifies no one, so the age limit is always the one
 * for an unverified user.
 */
package com.tapsdk.antiaddiction;

public class AntiAddictionKit {
    /** The age limit of a user whose real name and age are not verified. */
    public static final int AGE_LIMIT_UNVERIFIED = -1;

    public static int currentUserAgeLimit() {
        return AGE_LIMIT_UNVERIFIED;
    }
}
