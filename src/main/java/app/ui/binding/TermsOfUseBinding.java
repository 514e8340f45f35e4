/*
 * Abstract binding that holds an accept button, a close button and a WebView, each set once by the
 * constructor. It also has a mutable TermsOfUseViewModel that starts null.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.r_2;

import com.branelor.auth.login.ui.TermsOfUseViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class TermsOfUseBinding extends r_2 {
    public TermsOfUseViewModel viewModel;
    public final MaterialButton acceptButton;
    public final MaterialButton closeButton;
    public final WebView termsWebView;

    /**
     * The first MaterialButton becomes accept and the second becomes close; both share a type, so
     * argument order matters.
     */
    public TermsOfUseBinding(Object obj, View view, MaterialButton materialButton, MaterialButton materialButton2, WebView webView) {
        super(2, view, obj);
        this.acceptButton = materialButton;
        this.closeButton = materialButton2;
        this.termsWebView = webView;
    }
}
