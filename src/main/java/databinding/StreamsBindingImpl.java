package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.r_2;

import com.branelor.arviola.R;
import com.branelor.rooms.streams.ui.StreamsViewModel;

/** Finds the class stream screen's views and keeps its view model; the screen fills the views itself. */
public class StreamsBindingImpl extends StreamsBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes must match the reads in StreamsBinding's constructor.
        sViewsWithIds.put(R.id.logo, 1);
        sViewsWithIds.put(R.id.permission_embedded, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.translation_progress, 6);
    }

    public StreamsBindingImpl(View view) {
        super(null, view, r_2.z(view, 7, null, sViewsWithIds));
        view.setTag(null);
        view.setTag(R.id.dataBinding, this);
    }

    @Override
    public void setModel(StreamsViewModel model) {
        this.mModel = model;
    }

    @Override
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        return false;
    }
}
