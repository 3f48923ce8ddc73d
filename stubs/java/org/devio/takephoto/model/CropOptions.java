// Stand-in for the TakePhoto library (org.devio.takephoto), which no package registry serves:
// only the members this app calls.
package org.devio.takephoto.model;

import java.io.Serializable;

/**
 * The image is cropped around its centre to the outputX:outputY ratio and scaled to that size.
 */
public class CropOptions implements Serializable {
    private int outputX;
    private int outputY;

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        /**
         * There is no crop screen of its own here: cropping is always done as described above.
         */
        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public Builder setOutputX(int outputX) {
            options.outputX = outputX;
            return this;
        }

        public Builder setOutputY(int outputY) {
            options.outputY = outputY;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
