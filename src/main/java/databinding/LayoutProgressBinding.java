/*
 * Holds only the root of the progress layout; it exposes no child views.
 */
package databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

public final class LayoutProgressBinding implements ViewBinding {

    private final View rootView;

    private LayoutProgressBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutProgressBinding bind(View rootView) {
        return new LayoutProgressBinding(rootView);
    }
}
