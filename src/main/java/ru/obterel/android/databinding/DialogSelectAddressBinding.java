/*
 * Holds the positive and negative buttons of the select-address dialog, found once from the root.
 */
package ru.obterel.android.databinding;

import android.view.View;
import android.widget.Button;
import androidx.viewbinding.ViewBinding;
import ru.obterel.android.R;

public final class DialogSelectAddressBinding implements ViewBinding {

    private final View rootView;

    public final Button positiveButton;
    public final Button negativeButton;

    private DialogSelectAddressBinding(View rootView) {
        this.rootView = rootView;
        // Each lookup yields null if the layout lacks that id.
        this.positiveButton = rootView.findViewById(R.id.positive_button);
        this.negativeButton = rootView.findViewById(R.id.negative_button);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogSelectAddressBinding bind(View rootView) {
        return new DialogSelectAddressBinding(rootView);
    }
}
