package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.r_2;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.app.main.menu.schools.SchoolsMenuViewModel;

/** Holds the schools menu's views: its title, the schools list, the switch and subscribe buttons and the hint. */
public abstract class FragmentSchoolsMenuBinding extends r_2 {
    public SchoolsMenuViewModel mSchoolsMenuViewModel;
    public final TextView schoolsMenuTitle;
    public final RecyclerView schoolSelectionRv;
    public final Button selectButton;
    public final Button schoolsMenuInfoSubscribeButton;
    public final View hintTextContainer;

    public FragmentSchoolsMenuBinding(Object bindingComponent, View root, TextView schoolsMenuTitle,
        RecyclerView schoolSelectionRv, Button selectButton, Button schoolsMenuInfoSubscribeButton, View hintTextContainer) {
        // One observed slot: the selection (all schools or the user's own).
        super(1, root, bindingComponent);
        this.schoolsMenuTitle = schoolsMenuTitle;
        this.schoolSelectionRv = schoolSelectionRv;
        this.selectButton = selectButton;
        this.schoolsMenuInfoSubscribeButton = schoolsMenuInfoSubscribeButton;
        this.hintTextContainer = hintTextContainer;
    }
}
