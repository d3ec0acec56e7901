/*
 * Stand-in for the GroMore ad SDK's price record of a served ad. The stand-in's blank ads carry no
 * price, so it makes none: getShowEcpm answers null.
 */
package com.bytedance.msdk.api;

public interface GMAdEcpmInfo {
    String getPreEcpm();

    String getAdNetworkPlatformName();

    String getCustomAdNetworkPlatformName();

    String getAdNetworkRitId();

    String getRequestId();

    int getReqBiddingType();

    int getAdNetworkPlatformId();

    String getLevelTag();

    String getErrorMsg();
}
