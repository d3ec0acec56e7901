/*
 * Stand-in for TapTap sign-in's access token. The stand-in signs no one in, so no token exists.
 */
package com.taptap.sdk;

public interface AccessToken {
    String toJsonString();
}
