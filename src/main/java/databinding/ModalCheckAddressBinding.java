/*
 * Holds the address, title and two buttons of the check-address modal, found once from the root.
 * The only way to create one is bind.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import ru.obterel.android.R;

public final class ModalCheckAddressBinding implements ViewBinding {

    private final View rootView;

    public final TextView addressText;
    public final TextView titleText;
    public final Button confirmButton;
    public final Button cancelButton;

    private ModalCheckAddressBinding(View rootView) {
        this.rootView = rootView;
        // Each lookup yields null if the layout lacks that id.
        this.addressText = rootView.findViewById(R.id.address_text);
        this.titleText = rootView.findViewById(R.id.title_text);
        this.confirmButton = rootView.findViewById(R.id.confirm_button);
        this.cancelButton = rootView.findViewById(R.id.cancel_button);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ModalCheckAddressBinding bind(View rootView) {
        return new ModalCheckAddressBinding(rootView);
    }
}
