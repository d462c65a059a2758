// Stand-in for androidx.constraintlayout:constraintlayout (not served here): only what the app
// uses, the ConstraintLayout view type. It lays its children out as a FrameLayout does and reads
// no layout_constraint* attributes, so layouts give it one child that arranges the rest.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
