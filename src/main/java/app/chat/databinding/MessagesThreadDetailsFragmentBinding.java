/*
 * A hand-built binding for the read-receipts screen. Its constructor finds the message text and
 * two lists in the root, then tags the root so the binding can be found from the view. message and
 * viewModel are plain stored fields: setting either triggers no rebind, executeBindings does
 * nothing, and hasPendingBindings is always false. The fragment must therefore fill messageContent
 * and both lists itself.
 */
package app.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.arviola.R;
import com.branelor.chat.ui.MessagesThreadDetailsViewModel;
import com.branelor.chat.ui.models.MessageUI;

/**
 * The read-receipts screen's views (fragment_message_details): the message's text, the members who
 * have read it ({@link #messagesRecycler}) and those who have not yet ({@link #repliesRecycler}).
 */
public class MessagesThreadDetailsFragmentBinding extends ViewDataBinding {
    public final TextView messageContent;
    public final RecyclerView messagesRecycler;
    public final RecyclerView repliesRecycler;

    private MessageUI message;
    private MessagesThreadDetailsViewModel viewModel;

    public MessagesThreadDetailsFragmentBinding(View root) {
        // A null component and 0 observed fields mean the binding watches no observable values, so
        // onFieldChange never receives an id to act on.
        super(null, root, 0);
        messageContent = root.findViewById(R.id.messageContent);
        messagesRecycler = root.findViewById(R.id.messagesRecycler);
        repliesRecycler = root.findViewById(R.id.repliesRecycler);
        // Without this tag, looking the binding up from its root view finds none.
        root.setTag(R.id.dataBinding, this);
    }

    /** The message whose receipts the screen shows. */
    public MessageUI getMessage() {
        return message;
    }

    public void setMessage(MessageUI message) {
        // Unlike the base bindings' setters, this setter calls no invalidateAll; the value reaches
        // the views only if the caller copies it there.
        this.message = message;
    }

    public MessagesThreadDetailsViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(MessagesThreadDetailsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }
}
