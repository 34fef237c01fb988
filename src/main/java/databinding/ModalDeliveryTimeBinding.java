/*
 * Holds the time text, description and confirm button of the delivery-time modal, found once when
 * bound.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import ru.obterel.android.R;

public final class ModalDeliveryTimeBinding implements ViewBinding {

    private final View rootView;

    public final TextView deliveryTimeText;
    public final TextView descriptionText;
    public final Button confirmButton;

    private ModalDeliveryTimeBinding(View rootView) {
        this.rootView = rootView;
        // Each lookup yields null if the layout lacks that id.
        this.deliveryTimeText = rootView.findViewById(R.id.delivery_time_text);
        this.descriptionText = rootView.findViewById(R.id.description_text);
        this.confirmButton = rootView.findViewById(R.id.confirm_button);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ModalDeliveryTimeBinding bind(View rootView) {
        return new ModalDeliveryTimeBinding(rootView);
    }
}
