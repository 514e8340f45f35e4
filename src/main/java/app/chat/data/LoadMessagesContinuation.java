/*
 * Pairs a ChatRepository with public slots for a ChatEntity and an ArrayList of messages. h
 * records its argument in result, sets the sign bit of label, then calls saveChatThread(null,
 * this) and returns its result.
 */
package app.chat.data;

import app.chat.entities.ChatEntity;

import java.util.ArrayList;

import ro.d_2;

import to.c_2;

public final class LoadMessagesContinuation extends c_2 {
    public ChatRepository savedRepository;
    public ChatEntity chat;
    public ArrayList messages;
    public Object result;
    public int label;
    public final ChatRepository repository;

    @Override
    public final Object h(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.saveChatThread(null, this);
    }

    public LoadMessagesContinuation(ChatRepository chatThreadRepository, d_2 continuation) {
        super(continuation);
        this.repository = chatThreadRepository;
    }
}
