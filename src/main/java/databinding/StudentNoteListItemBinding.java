/*
 * Looks up the eleven views of one note row by id, starting from the row's root, and tags that
 * root with the binding. It holds no data and observes nothing, and E declines every change.
 * Callers therefore set texts, visibility and listeners on the public fields directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.r_2;
import com.branelor.arviola.R;
import com.google.android.material.textfield.TextInputLayout;

/** Binding of student_note_list_item: a teacher's note, opened with a box to reply to it. */
public final class StudentNoteListItemBinding extends r_2 {
    public final TextView tvTeachersNoteHeader;
    public final TextView tvTeachersNoteText;
    public final ImageView ivExpandCollapse;
    public final LinearLayout clTeachersNoteWrapper;
    public final View noteMessageSeparator;
    public final TextView tvSendMessage;
    public final TextView tvCharactersCount;
    public final TextInputLayout tilMessageWrapper;
    public final EditText etMessageText;
    public final Button btnCancelMessage;
    public final Button btnSendMessage;

    /**
     * findViewById returns null when no view in the row has that id, and the final field then
     * stays null for the binding's whole life.
     */
    public StudentNoteListItemBinding(View view) {
        super(0, view, null);
        // The first four fields make up the note part: its header, its text, the expand or
        // collapse icon and its wrapper layout.
        this.tvTeachersNoteHeader = view.findViewById(R.id.tv_teachers_note_header);
        this.tvTeachersNoteText = view.findViewById(R.id.tv_teachers_note_text);
        this.ivExpandCollapse = view.findViewById(R.id.iv_expand_collapse);
        this.clTeachersNoteWrapper = view.findViewById(R.id.cl_teachers_note_wrapper);
        // From the separator on, the fields belong to the reply area: a label, the character
        // count, the input wrapper and its text box, and the cancel and send buttons.
        this.noteMessageSeparator = view.findViewById(R.id.note_message_separator);
        this.tvSendMessage = view.findViewById(R.id.tv_send_message);
        this.tvCharactersCount = view.findViewById(R.id.tv_characters_count);
        this.tilMessageWrapper = view.findViewById(R.id.til_message_wrapper);
        this.etMessageText = view.findViewById(R.id.et_message_text);
        this.btnCancelMessage = view.findViewById(R.id.btn_cancel_message);
        this.btnSendMessage = view.findViewById(R.id.btn_send_message);
        view.setTag(R.id.dataBinding, this);
    }

    /**
     * When attachToParent is true, LayoutInflater.inflate returns the parent rather than the new
     * row. The ids are then searched from the parent, and the tag is set on it.
     */
    public static StudentNoteListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new StudentNoteListItemBinding(inflater.inflate(R.layout.student_note_list_item, parent, attachToParent));
    }

    @Override
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        return false;
    }
}
