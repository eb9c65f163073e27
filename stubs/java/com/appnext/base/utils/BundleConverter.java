// Stand-in for the Appnext SDK: copies a job's PersistableBundle into a Bundle.
package com.appnext.base.utils;

import android.os.Bundle;
import android.os.PersistableBundle;

public final class BundleConverter {
    private BundleConverter() {
    }

    public static Bundle toBundle(PersistableBundle persistableBundle) {
        Bundle bundle = new Bundle();
        bundle.putAll(persistableBundle);
        return bundle;
    }
}
