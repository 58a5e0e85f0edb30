/*
 * Stand-in for the outside SDK: CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk.TTAdDislike.
 * Only the callback a banner's "dislike" choice reports to.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
