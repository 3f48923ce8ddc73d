// Stand-in for the TakePhoto library (org.devio.takephoto), which no package registry serves:
// only the members this app calls.
package org.devio.takephoto.compress;

/**
 * maxSize in bytes. With reserveRaw the image file is left as taken; without it the file itself is
 * compressed down to maxSize.
 */
public class CompressConfig {
    private int maxSize;
    private boolean reserveRaw;

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isReserveRaw() {
        return reserveRaw;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder enableReserveRaw(boolean reserveRaw) {
            config.reserveRaw = reserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
