// Stand-in for SuspensionFab's FabAttributes (not served by any registry): the look and tag
// of one FloatingActionButton, made with its Builder.
package com.azhon.suspensionfab;

import android.graphics.drawable.Drawable;

public class FabAttributes {

    int backgroundTint;
    int fabSize;
    Drawable src;
    int pressedTranslationZ;
    Object tag;

    public static class Builder {

        private final FabAttributes attributes = new FabAttributes();

        public Builder setBackgroundTint(int color) {
            attributes.backgroundTint = color;
            return this;
        }

        public Builder setFabSize(int fabSize) {
            attributes.fabSize = fabSize;
            return this;
        }

        public Builder setSrc(Drawable src) {
            attributes.src = src;
            return this;
        }

        public Builder setPressedTranslationZ(int pressedTranslationZ) {
            attributes.pressedTranslationZ = pressedTranslationZ;
            return this;
        }

        public Builder setTag(Object tag) {
            attributes.tag = tag;
            return this;
        }

        public FabAttributes build() {
            return attributes;
        }
    }
}
