/*
 * Wraps a ChatRepository. h stores its argument in result, ORs Integer.MIN_VALUE into label and
 * returns sendMessage called with null, false and this object.
 */
package app.chat.data;

import ro.d_2;

import to.c_2;

public final class SaveContinuation extends c_2 {
    public Object result;
    public int label;
    public final ChatRepository repository;

    @Override
    public final Object h(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.sendMessage(null, false, this);
    }

    public SaveContinuation(ChatRepository chatThreadRepository, d_2 continuation) {
        super(continuation);
        this.repository = chatThreadRepository;
    }
}
