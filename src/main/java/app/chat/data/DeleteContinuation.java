/*
 * Keeps a ChatRepository and public result and label fields. h stores its argument in result, sets
 * the sign bit of label and returns whatever fetchThreadDetails returns when called with three
 * nulls and this object.
 */
package app.chat.data;

import ro.d_2;

import to.c_2;

public final class DeleteContinuation extends c_2 {
    public ChatRepository savedRepository;
    public Object result;
    public int label;
    public final ChatRepository repository;

    @Override
    public final Object h(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchThreadDetails(null, null, null, this);
    }

    public DeleteContinuation(ChatRepository chatThreadRepository, d_2 continuation) {
        super(continuation);
        this.repository = chatThreadRepository;
    }
}
