/*
 * Holds a repository and public slots for a saved repository, a string, a ChatThreadMessages and a
 * message list. h records its argument and sets the sign bit of label before calling loadMessages.
 */
package app.chat.data;

import app.chat.data.models.ChatThreadMessages;

import java.util.List;

import ro.d_2;

import to.c_2;

public final class SendContinuation extends c_2 {
    public ChatRepository savedRepository;
    public String savedString;
    public ChatThreadMessages threadMessages;
    public List messages;
    public Object result;
    public int label;
    public final ChatRepository repository;

    @Override
    public final Object h(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Passes null for every object argument and 0L for the long, so this object is the only
        // non-empty value handed over.
        return this.repository.loadMessages(null, null, 0L, null, this);
    }

    public SendContinuation(ChatRepository chatThreadRepository, d_2 continuation) {
        super(continuation);
        this.repository = chatThreadRepository;
    }
}
