/*
 * Wraps a ChatRepository. h saves its argument into result and ORs Integer.MIN_VALUE into label,
 * leaving the low 31 bits intact. It then hands this object to fetchChatThread with two null
 * arguments.
 */
package app.chat.data;

import ro.d_2;

import to.c_2;

public final class FetchContinuation extends c_2 {
    public Object savedValue;
    public Object result;
    public int label;
    public final ChatRepository repository;

    @Override
    public final Object h(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchChatThread(null, null, this);
    }

    public FetchContinuation(ChatRepository chatThreadRepository, d_2 continuation) {
        super(continuation);
        this.repository = chatThreadRepository;
    }
}
