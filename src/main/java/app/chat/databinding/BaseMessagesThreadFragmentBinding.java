/*
 * An abstract data binding for the thread screen. It holds the views a subclass passes in, plus
 * three variables: the view model and two integers. setViewModel stores its value and calls
 * invalidateAll, so the next binding pass redraws every view; the integer setters are left to the
 * subclass. The framework's onFieldChange is forwarded to an abstract overload with the last two
 * arguments swapped, so subclasses implement only that one. setVariable refuses every id, so
 * variables reach the binding only through the typed setters.
 */
package app.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.chat.ui.MessagesThreadViewModel;
import com.branelor.chat.ui.header.ChatHeaderTextView;
import com.branelor.chat.ui.sender_box.SenderCenterBox;
import com.google.android.material.chip.ChipGroup;

/**
 * The thread screen's views (message_thread_fragment) and its variables: the thread's view model,
 * and the title's text appearances for a group thread ({@link #recipientCount}) and a one-to-one
 * thread ({@link #messageCount}).
 */
public abstract class BaseMessagesThreadFragmentBinding extends ViewDataBinding {
    public final ChipGroup chipGroup;
    public final SenderCenterBox senderBox;
    public final TextView headerSubtitle;
    public final ChatHeaderTextView headerTitle;
    public final ImageView ivGoogleAttribution;
    public final ConstraintLayout recipientsContainer;
    public final AppCompatEditText recipientSearch;
    public final RecyclerView rvMessages;
    public final RecyclerView recipientsList;
    public final Toolbar toolbar;
    public final TextView translationAtribution;

    public MessagesThreadViewModel viewModel;
    public Integer recipientCount;
    public Integer messageCount;

    protected BaseMessagesThreadFragmentBinding(Object bindingComponent, View root, ChipGroup chipGroup,
            SenderCenterBox senderBox, TextView headerSubtitle, ChatHeaderTextView headerTitle,
            ImageView ivGoogleAttribution, ConstraintLayout recipientsContainer, AppCompatEditText recipientSearch,
            RecyclerView rvMessages, RecyclerView recipientsList, Toolbar toolbar, TextView translationAtribution) {
        // The 4 is the count of local observable fields the base class tracks, so localFieldId
        // values given to onFieldChange run from 0 to 3.
        super(bindingComponent, root, 4);
        this.chipGroup = chipGroup;
        this.senderBox = senderBox;
        this.headerSubtitle = headerSubtitle;
        this.headerTitle = headerTitle;
        this.ivGoogleAttribution = ivGoogleAttribution;
        this.recipientsContainer = recipientsContainer;
        this.recipientSearch = recipientSearch;
        this.rvMessages = rvMessages;
        this.recipientsList = recipientsList;
        this.toolbar = toolbar;
        this.translationAtribution = translationAtribution;
    }

    /** Sets the view model whose thread, open mode and recipient search the views show. */
    public void setViewModel(MessagesThreadViewModel viewModel) {
        this.viewModel = viewModel;
        // invalidateAll marks every binding expression dirty, so any new view model redraws all
        // views, not just the ones that read it.
        invalidateAll();
    }

    public abstract void setRecipientCount(Integer recipientCount);

    public abstract void setMessageCount(Integer messageCount);

    /** Reacts to a change in observed field localFieldId; true when it marks work pending. */
    public abstract boolean onFieldChange(int localFieldId, int fieldId, Object object);

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the argument order changes; the subclass's result passes through, and true means
        // the change left bindings pending.
        return onFieldChange(localFieldId, fieldId, object);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // False for every id means a generic setVariable call with a BR id sets nothing; callers
        // must use setViewModel and the typed setters.
        return false;
    }
}
