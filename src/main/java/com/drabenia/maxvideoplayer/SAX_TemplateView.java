package com.drabenia.maxvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * The view that shows an AdMob native ad; hidden in its layouts until an ad arrives.
 */
public class SAX_TemplateView extends FrameLayout {

    public SAX_TemplateView(Context context) {
        super(context);
    }

    public SAX_TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(TemplateStyles styles) {
        // A style without a background leaves the current one in place.
        if (styles.getMainBackgroundColor() != null) {
            setBackground(styles.getMainBackgroundColor());
        }
    }

    /**
     * Called once an ad arrives; it turns the hidden view visible.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
        setVisibility(VISIBLE);
    }
}
