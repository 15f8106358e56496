package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

/** The prescription_list binding's views and model. */
public abstract class PrescriptionListBinding extends BindingUtils {
    public final LinearLayout bottomSheet;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public PrescriptionViewModel viewModel;

    public PrescriptionListBinding(View root, LinearLayout bottomSheet, RecyclerView recyclerView, Toolbar toolbar) {
        super(root, 4);
        this.bottomSheet = bottomSheet;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(PrescriptionViewModel viewModel);
}
