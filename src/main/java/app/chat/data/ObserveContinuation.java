/*
 * Holds a ChatRepository and public scratch fields. h puts its argument in result and sets the
 * high bit of label, so a label of 2 becomes -2147483646. It then returns saveChats(null, this).
 */
package app.chat.data;

import ro.d_2;

import to.c_2;

public final class ObserveContinuation extends c_2 {
    public ChatRepository savedRepository;
    public Object savedValue;
    public Object result;
    public int label;
    public final ChatRepository repository;

    @Override
    public final Object h(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.saveChats(null, this);
    }

    public ObserveContinuation(ChatRepository chatRepository, d_2 continuation) {
        super(continuation);
        this.repository = chatRepository;
    }
}
