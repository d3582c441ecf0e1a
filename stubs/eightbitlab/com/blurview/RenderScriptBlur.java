/*
 * Stand-in for BlurView's RenderScriptBlur (eightbitlab.com.blurview), which is not served: the blur
 * algorithm that BlurView.setupWith takes. It blurs nothing.
 */
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur {

    /**
     * Ignores context; the library's constructor creates RenderScript from it.
     */
    public RenderScriptBlur(Context context) {
    }
}
