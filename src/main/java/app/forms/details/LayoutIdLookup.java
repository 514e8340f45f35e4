/*
 * Builds, once at class load, a static map that pairs each form and e-signature layout resource
 * with its "layout/<name>_0" key string. The map is filled by five putEntries calls, each passing
 * four layout ids with their keys, 20 in all.
 */
package app.forms.details;

import com.branelor.arviola.R;

import util.MathUtil;

import java.util.HashMap;

public abstract class LayoutIdLookup {

    /**
     * The map is raw and public; this class adds entries only in the static block.
     */
    public static final HashMap layoutKeys;

    static {
        // The capacity of 20 matches the 20 pairs. HashMap rounds it up to 32 buckets, whose
        // threshold of 24 entries is never reached here, so filling the map never resizes it.
        layoutKeys = new HashMap(20);
        // After the map, the arguments alternate between an id from R.layout and its string key;
        // adding a layout means adding both and keeping each id next to its own key.
        MathUtil.putEntries(R.layout.esignature_disclosure_agreement_fragment, layoutKeys,
                "layout/esignature_disclosure_agreement_fragment_0", R.layout.esignature_email_validation,
                "layout/esignature_email_validation_0", R.layout.form_empty_item, "layout/form_empty_item_0",
                R.layout.form_question_date_item, "layout/form_question_date_item_0");
        MathUtil.putEntries(R.layout.form_question_date_time_item, layoutKeys, "layout/form_question_date_time_item_0",
                R.layout.form_question_email_item, "layout/form_question_email_item_0",
                R.layout.form_question_esignature_item, "layout/form_question_esignature_item_0",
                R.layout.form_question_multiple_option_item, "layout/form_question_multiple_option_item_0");
        MathUtil.putEntries(R.layout.form_question_multiple_select_item, layoutKeys, "layout/form_question_multiple_select_item_0",
                R.layout.form_question_phone_item, "layout/form_question_phone_item_0",
                R.layout.form_question_scale_option_item, "layout/form_question_scale_option_item_0",
                R.layout.form_question_single_option_item, "layout/form_question_single_option_item_0");
        MathUtil.putEntries(R.layout.form_question_single_select_item, layoutKeys, "layout/form_question_single_select_item_0",
                R.layout.form_question_text_item, "layout/form_question_text_item_0", R.layout.form_question_time_item,
                "layout/form_question_time_item_0", R.layout.form_v2_details_fragment,
                "layout/form_v2_details_fragment_0");
        MathUtil.putEntries(R.layout.multiple_option_list_item, layoutKeys, "layout/multiple_option_list_item_0",
                R.layout.multiple_selection_item, "layout/multiple_selection_item_0", R.layout.single_option_list_item,
                "layout/single_option_list_item_0", R.layout.single_selection_item, "layout/single_selection_item_0");
    }
}
