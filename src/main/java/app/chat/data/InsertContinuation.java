/*
 * Carries a repository plus public slots for a saved repository and a Message. h stores its
 * argument, sets the sign bit of label and calls saveMessage(null, this), passing that call's
 * return value straight back.
 */
package app.chat.data;

import com.branelor.chat.provider.domain.models.Message;

import ro.d_2;

import to.c_2;

public final class InsertContinuation extends c_2 {
    public ChatRepository savedRepository;
    public Message message;
    public Object result;
    public int label;
    public final ChatRepository repository;

    @Override
    public final Object h(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.saveMessage(null, this);
    }

    public InsertContinuation(ChatRepository chatThreadRepository, d_2 continuation) {
        super(continuation);
        this.repository = chatThreadRepository;
    }
}
