/*
 * Receives each ChatResultState emitted to this collector and writes the outcome into the form
 * view model. With screen 0 it handles loading a form: a loaded state publishes the form details
 * and the questions mapped by ChatUtils, and both loaded and error states end loading. Any other
 * screen handles a submission and only sets the submitting resource. Every call returns l_2.a.
 */
package app.forms.details;

import com.branelor.media.forms_v2.details.FormV2DetailsViewModel;

import forms.FormDetails;

import kotlinx.coroutines.flow.h_2;

import no.l_2;

import app.result.ChatResultState.ChatError;
import app.result.ChatResultState.ChatLoaded;
import app.result.ChatResultState;
import result.Resource;

import ro.d_2;

import utils.ChatUtils;

public final class FormDetailsCollector implements h_2 {

    public final int screen;
    public final FormV2DetailsViewModel viewModel;

    public FormDetailsCollector(FormV2DetailsViewModel viewModel, int screen)  {
        this.screen = screen;
        this.viewModel = viewModel;
    }

    @Override public final Object a(Object value, d_2 arg2) {

        // Both branches do the same thing; the split by screen happens inside handleState.
        switch (screen) {
            case 0: {
                handleState((ChatResultState) value, arg2);
                break;
            }
            default: {
                handleState((ChatResultState) value, arg2);
                break;
            }
        }
        return l_2.a;
    }

    public final Object handleState(ChatResultState state, d_2 arg2)  {
        switch (screen) {
            case 0: {
                FormDetails details;

                if (state instanceof ChatLoaded) {
                    // A loaded state whose data is not a FormDetails fails this cast.
                    details = (FormDetails) state.getData();
                    this.viewModel.mutableDetails.k(new Resource(details));
                    this.viewModel.brandLabel.k(ChatUtils.mapQuestions(details.questions));
                    this.viewModel.setLoading(false);
                }
                if (state instanceof ChatError) {
                    details = (FormDetails) state.getData();
                    ChatError error = (ChatError) state;
                    // On error only loading ends; mutableDetails keeps its previous value.
                    this.viewModel.setLoading(false);
                }
                break;
            }
            default: {
                if (state instanceof ChatLoaded) {
                    Object unitResult = state.getData();
                    // The submitting flag reads false after a successful submit and true after an
                    // error.
                    this.viewModel.mutableSubmitting.k(new Resource(false));
                }
                if (state instanceof ChatError) {
                    Object unitResult = state.getData();
                    ChatError error = (ChatError) state;
                    this.viewModel.mutableSubmitting.k(new Resource(true));
                }
                break;
            }
        }

        return l_2.a;
    }
}
