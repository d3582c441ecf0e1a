/*
 * Stand-in for BlurView (eightbitlab.com.blurview), which is not served: a plain FrameLayout that
 * shows its children. It blurs nothing.
 */
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores both arguments here; the library's BlurView blurs rootView's content behind it.
     */
    public void setupWith(ViewGroup rootView, RenderScriptBlur algorithm) {
    }
}
