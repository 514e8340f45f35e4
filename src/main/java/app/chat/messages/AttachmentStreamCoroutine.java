/*
 * Suspend lambda that opens an input stream for a chosen content URI and hands that stream, with
 * the fragment and the URI, to an AttachmentUploadCoroutine launched on the main dispatcher.
 * invoke builds a fresh copy through create, which records the CoroutineScope argument in scope,
 * and then runs invokeSuspend once. The body never suspends and completes with Unit. Any throwable
 * raised on the way, including checked ones from opening the URI, is rethrown unchanged through
 * sneakyThrow.
 */
package app.chat.messages;

import android.content.ContentResolver;
import android.net.Uri;

import com.branelor.chat.ui.MessagesThreadFragment;

import java.io.InputStream;

import coroutines.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

//suspend function to stream attachment from URI
public final class AttachmentStreamCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public Object scope;
  public final MessagesThreadFragment fragment;
  public final Uri uri;

  @Override
  public final Object invokeSuspend(Object result) {
    try {
      // throwOnFailure rethrows the exception held by a failed Result; invoke passes Unit here, so
      // the first run goes on.
      kotlin.ResultKt.throwOnFailure(result);
      CoroutineScope scope = (CoroutineScope) this.scope;

      //open a stream for the chosen URI
      MessagesThreadFragment model = fragment;
      ContentResolver resolver = fragment.a0().getContentResolver();
      InputStream stream = resolver.openInputStream(uri);

      //the view model's dispatchers must be set
      model.getViewModel().dispatchers.getClass();

      //continue with the stream on the main dispatcher
      CoroutineUtils.launch(scope, Dispatchers.getMain(), 0,
          new AttachmentUploadCoroutine(model, stream, uri, null));
      return Unit.INSTANCE;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }

  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    return ((AttachmentStreamCoroutine) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
  }

  //constructor with fragment and uri and continuation
  public AttachmentStreamCoroutine(MessagesThreadFragment fragment, Uri uri, Continuation continuation) {
    super(2, continuation);
    this.fragment = fragment;
    this.uri = uri;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    AttachmentStreamCoroutine coroutine = new AttachmentStreamCoroutine(fragment, uri, continuation);
    // invokeSuspend reads this back as the CoroutineScope that the upload coroutine is launched
    // in.
    coroutine.scope = value;
    return coroutine;
  }

  //rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
