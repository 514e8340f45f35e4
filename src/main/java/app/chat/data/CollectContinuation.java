/*
 * Holds a ChatRepository fixed at construction plus public mutable slots for a source collection,
 * its iterator and a destination collection. h stores its argument in result, marks label and
 * calls repository.saveMessages with null and this object.
 */
package app.chat.data;

import java.util.Collection;
import java.util.Iterator;

import ro.d_2;

import to.c_2;

public final class CollectContinuation extends c_2 {
    public ChatRepository savedRepository;
    public Collection source;
    public Iterator iterator;
    public Collection destination;
    public Object result;
    public int label;
    public final ChatRepository repository;

    @Override
    public final Object h(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets only the sign bit, so a label of 1 becomes 0x80000001
        // and the low 31 bits are unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.repository.saveMessages(null, this);
    }

    public CollectContinuation(ChatRepository chatThreadRepository, d_2 continuation) {
        super(continuation);
        this.repository = chatThreadRepository;
    }
}
