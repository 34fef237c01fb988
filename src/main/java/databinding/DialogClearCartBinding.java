/*
 * Holds the two buttons of the clear-cart dialog layout, found once when bound.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import androidx.viewbinding.ViewBinding;
import ru.obterel.android.R;

public final class DialogClearCartBinding implements ViewBinding {

    private final View rootView;

    public final Button confirmButton;
    public final Button cancelButton;

    private DialogClearCartBinding(View rootView) {
        this.rootView = rootView;
        // findViewById gives null when the layout lacks the id, so each field can be null.
        this.confirmButton = rootView.findViewById(R.id.confirm_button);
        this.cancelButton = rootView.findViewById(R.id.cancel_button);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogClearCartBinding bind(View rootView) {
        return new DialogClearCartBinding(rootView);
    }
}
