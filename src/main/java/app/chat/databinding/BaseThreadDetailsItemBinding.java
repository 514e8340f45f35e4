package app.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.branelor.chat.ui.MessagesThreadDetailsViewModel;
import com.branelor.chat.provider.domain.models.ChatParticipant;

/**
 * A row of the read-receipts screen (thread_details_item): a member's avatar, name and role, and
 * whether they have seen the message ({@link #seen}: the seen or the sent tick).
 */
public abstract class BaseThreadDetailsItemBinding extends ViewDataBinding {
    public final ImageView avatar;
    public final ImageView seenIndicator;
    public final TextView roleText;
    public final TextView nameText;

    public ChatParticipant participant;
    public Boolean seen;
    public MessagesThreadDetailsViewModel viewModel;

    protected BaseThreadDetailsItemBinding(Object bindingComponent, View root, ImageView avatar,
            ImageView seenIndicator, TextView roleText, TextView nameText) {
        super(bindingComponent, root, 0);
        this.avatar = avatar;
        this.seenIndicator = seenIndicator;
        this.roleText = roleText;
        this.nameText = nameText;
    }

    /** Shows [participant]: their avatar, and their role's label. */
    public void setParticipant(ChatParticipant participant) {
        this.participant = participant;
        invalidateAll();
    }

    public void setViewModel(MessagesThreadDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    public abstract void setSeen(Boolean seen);

    /** Reacts to a change in observed field localFieldId; true when it marks work pending. */
    public abstract boolean onFieldChange(int localFieldId, int fieldId, Object object);

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return onFieldChange(localFieldId, fieldId, object);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
