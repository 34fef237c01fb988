/*
 * Holds the stop-list screen's list, buttons, title and progress overlay, found once from the
 * given root. The only way to create one is bind.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import ru.obterel.android.R;

public final class FragmentStopListBinding implements ViewBinding {

    private final View rootView;

    public final RecyclerView recyclerView;
    public final Button okButton;
    public final Button cancelButton;
    public final TextView titleText;
    public final LayoutProgressBinding progressLayout;

    private FragmentStopListBinding(View rootView) {
        this.rootView = rootView;
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.okButton = rootView.findViewById(R.id.ok_button);
        this.cancelButton = rootView.findViewById(R.id.cancel_button);
        this.titleText = rootView.findViewById(R.id.title_text);
        // The progress overlay gets its own binding around the view found by id; if that id is
        // absent, the nested binding's root is null.
        this.progressLayout = LayoutProgressBinding.bind(rootView.findViewById(R.id.progress_layout));
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentStopListBinding bind(View rootView) {
        return new FragmentStopListBinding(rootView);
    }
}
