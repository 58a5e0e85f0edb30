/*
 * Stand-in for the outside SDK: CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk.TTAdConstant.
 * The network-type and orientation constants the code passes in.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int NETWORK_STATE_3G = 3;
    public static final int NETWORK_STATE_WIFI = 4;
    public static final int VERTICAL = 1;

    private TTAdConstant() {
    }
}
