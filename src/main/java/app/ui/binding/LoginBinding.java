/*
 * Abstract view binding for a login layout. It holds final references to the buttons, cards,
 * required text fields, progress indicator and WebView handed to its constructor, plus a mutable
 * LoginViewModel. The view fields are set once and never reassigned, while viewModel starts null
 * until something assigns it. Because the class is abstract, it is only built through a subclass
 * that supplies the views.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.r_2;

import com.branelor.auth.login.ui.LoginViewModel;
import com.branelor.core_ui.customviews.RequiredFieldTextInputEditText;
import com.branelor.core_ui.customviews.WaitProgress;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public abstract class LoginBinding extends r_2 {
    public LoginViewModel viewModel;
    public final MaterialButton loginButton;
    public final MaterialButton forgotPasswordButton;
    public final MaterialCardView emailCard;
    public final MaterialCardView passwordCard;
    public final MaterialCardView facebookCard;
    public final MaterialCardView googleCard;
    public final MaterialCardView microsoftCard;
    public final RequiredFieldTextInputEditText emailField;
    public final RequiredFieldTextInputEditText passwordField;
    public final RequiredFieldTextInputEditText usernameField;
    public final MaterialButton continueButton;
    public final WaitProgress waitProgress;
    public final WebView wvSocialLogin;

    /**
     * Arguments are matched by position, and several share a type. The first two MaterialButtons
     * become login and forgot-password, and the five cards fill email, password and then the three
     * provider cards in order. The three text fields go to email, password and username, and the
     * third button goes to continue. A swapped argument still compiles but wires the wrong view.
     */
    public LoginBinding(Object obj, View view, MaterialButton materialButton, MaterialButton materialButton2, MaterialCardView materialCardView, MaterialCardView materialCardView2, MaterialCardView materialCardView3, MaterialCardView materialCardView4, MaterialCardView materialCardView5, RequiredFieldTextInputEditText requiredFieldTextInputEditText, RequiredFieldTextInputEditText requiredFieldTextInputEditText2, RequiredFieldTextInputEditText requiredFieldTextInputEditText3, MaterialButton materialButton3, WaitProgress waitProgress, WebView webView) {
        super(2, view, obj);
        this.loginButton = materialButton;
        this.forgotPasswordButton = materialButton2;
        this.emailCard = materialCardView;
        this.passwordCard = materialCardView2;
        this.facebookCard = materialCardView3;
        this.googleCard = materialCardView4;
        this.microsoftCard = materialCardView5;
        this.emailField = requiredFieldTextInputEditText;
        this.passwordField = requiredFieldTextInputEditText2;
        this.usernameField = requiredFieldTextInputEditText3;
        this.continueButton = materialButton3;
        this.waitProgress = waitProgress;
        this.wvSocialLogin = webView;
    }
}
