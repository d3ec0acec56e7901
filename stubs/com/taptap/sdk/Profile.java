/*
 * Stand-in for TapTap sign-in's user profile. The stand-in signs no one in, so no profile exists.
 */
package com.taptap.sdk;

public interface Profile {
}
