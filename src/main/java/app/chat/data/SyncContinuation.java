/*
 * Keeps a ChatRepository and a public AppDispatchers slot. h stores its argument in result, sets
 * the top bit of label and returns whatever getChatThread(null, this) returns.
 */
package app.chat.data;

import a7.AppDispatchers;

import ro.d_2;

import to.c_2;

public final class SyncContinuation extends c_2 {
    public AppDispatchers dispatchers;
    public Object result;
    public int label;
    public final ChatRepository repository;

    @Override
    public final Object h(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getChatThread(null, this);
    }

    public SyncContinuation(ChatRepository chatThreadRepository, d_2 continuation) {
        super(continuation);
        this.repository = chatThreadRepository;
    }
}
