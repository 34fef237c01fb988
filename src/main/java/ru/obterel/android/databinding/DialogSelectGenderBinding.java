/*
 * Holds the two buttons of the select-gender dialog, found once from the root when bind is called.
 */
package ru.obterel.android.databinding;

import android.view.View;
import android.widget.Button;
import androidx.viewbinding.ViewBinding;
import ru.obterel.android.R;

public final class DialogSelectGenderBinding implements ViewBinding {

    private final View rootView;

    public final Button maleButton;
    public final Button femaleButton;

    private DialogSelectGenderBinding(View rootView) {
        this.rootView = rootView;
        // Each lookup yields null if the layout lacks that id.
        this.maleButton = rootView.findViewById(R.id.male_button);
        this.femaleButton = rootView.findViewById(R.id.female_button);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogSelectGenderBinding bind(View rootView) {
        return new DialogSelectGenderBinding(rootView);
    }
}
