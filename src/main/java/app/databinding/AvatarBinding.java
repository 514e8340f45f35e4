/*
 * Holds the avatar image view and name text view of one layout as final fields, set once by a
 * subclass constructor along with the root view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.r_2;

public abstract class AvatarBinding extends r_2 {
    public static final int NO_ID = 0;
    public final ImageView avatar;
    public final TextView name;

    public AvatarBinding(Object obj, View root, ImageView avatar, TextView name) {
        super(0, root, obj);
        this.avatar = avatar;
        this.name = name;
    }
}
