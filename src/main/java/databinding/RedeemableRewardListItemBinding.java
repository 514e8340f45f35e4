/*
 * Holds a reward row's icon, name and value views, found under the root once at construction, and
 * tags the root with the binding; nothing is bound, so E() always returns false.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.r_2;
import com.branelor.arviola.R;

/** Binding of redeemable_reward_list_item: a reward of the class with its cost. */
public final class RedeemableRewardListItemBinding extends r_2 {
    public final ImageView ivRewardIcon;
    public final TextView tvRewardName;
    public final TextView tvRewardValue;

    /**
     * The ids are looked up under the given view; an id that isn't found leaves its field null.
     */
    public RedeemableRewardListItemBinding(View view) {
        super(0, view, null);
        this.ivRewardIcon = view.findViewById(R.id.iv_reward_icon);
        this.tvRewardName = view.findViewById(R.id.tv_reward_name);
        this.tvRewardValue = view.findViewById(R.id.tv_reward_value);
        view.setTag(R.id.dataBinding, this);
    }

    public static RedeemableRewardListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the inflater returns parent, so the lookups then search the
        // parent's tree.
        return new RedeemableRewardListItemBinding(inflater.inflate(R.layout.redeemable_reward_list_item, parent, attachToParent));
    }

    @Override
    public final boolean E(int localFieldId, int fieldId, Object obj) {
        return false;
    }
}
