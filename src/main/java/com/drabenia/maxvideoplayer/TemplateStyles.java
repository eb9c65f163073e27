/*
 * Immutable style values built through the nested Builder: withBackground records a color, and
 * build passes it into a new TemplateStyles. A Builder given no background yields null, which
 * SAX_TemplateView.setStyles skips.
 */
package com.drabenia.maxvideoplayer;

import android.graphics.drawable.ColorDrawable;

/**
 * The look of a SAX_TemplateView: its background.
 */
public class TemplateStyles {

    private final ColorDrawable mainBackgroundColor;

    private TemplateStyles(ColorDrawable mainBackgroundColor) {
        this.mainBackgroundColor = mainBackgroundColor;
    }

    public ColorDrawable getMainBackgroundColor() {
        return mainBackgroundColor;
    }

    public static class Builder {
        private ColorDrawable mainBackgroundColor;

        public Builder withBackground(ColorDrawable mainBackgroundColor) {
            this.mainBackgroundColor = mainBackgroundColor;
            return this;
        }

        public TemplateStyles build() {
            return new TemplateStyles(mainBackgroundColor);
        }
    }
}
