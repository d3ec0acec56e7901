/*
 * Stand-in for the GroMore ad SDK's record of one ad network's failed load. The stand-in's blank
 * ads never fail, so it makes none.
 */
package com.bytedance.msdk.api;

public interface AdLoadInfo {
}
