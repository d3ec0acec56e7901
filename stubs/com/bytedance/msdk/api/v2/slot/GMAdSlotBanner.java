/*
 * Stand-in for the GroMore ad SDK's banner request. Of its settings only the image size is kept:
 * the stand-in's blank banner takes that size.
 */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private final GMAdSlotBanner slot = new GMAdSlotBanner();

        public Builder setBannerSize(int bannerSize) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setAllowShowCloseBtn(boolean allow) {
            return this;
        }

        public Builder setAdmobNativeAdOptions(GMAdOptionUtil.Option options) {
            return this;
        }

        public Builder setMuted(boolean muted) {
            return this;
        }

        public GMAdSlotBanner build() {
            return slot;
        }
    }
}
