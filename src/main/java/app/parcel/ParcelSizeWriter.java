/*
 * Writes and reads a Parcel as a run of sections, each prefixed with its size and key. startField
 * records where each key's header sits and then fills in the previous section's size. findField
 * jumps from header to header between the start and end positions. createSubParcel starts a nested
 * accessor at the current parcel position, sharing the three caches and adding two spaces of
 * prefix.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import cache.ParcelableCache;
import shared.Functions;

public final class ParcelSizeWriter extends ParcelAccessor {
    public final int endPosition;
    public final String prefix;
    public final Parcel parcel;
    public int position;
    /**
     * The parcel position of each key's header, used to back-fill that section's size.
     */
    public final SparseIntArray offsetsByKey = new SparseIntArray();
    public final int startPosition;
    /**
     * A value of -1 means no section has been started or read yet.
     */
    public int currentKey = -1;
    public int nextKey = -1;

    public ParcelSizeWriter(Parcel src,
                            int start,
                            int end,
                            String indent,
                            ParcelableCache a,
                            ParcelableCache b,
                            ParcelableCache c) {
        super(a, b, c);
        this.startPosition = start;
        this.parcel = src;
        this.endPosition = end;
        this.position = start;
        this.prefix = indent;
    }

    public ParcelSizeWriter(Parcel src) {
        this(src, src.dataPosition(), src.dataSize(), "", new ParcelableCache(), new ParcelableCache(), new ParcelableCache());
    }

    @Override
    public final ParcelSizeWriter createSubParcel() {
        // A nested accessor ends where this one has read up to, or at this one's end if it has not
        // moved from its start.
        return new ParcelSizeWriter(this.parcel,
                this.parcel.dataPosition(),
                (this.position == this.startPosition) ? this.endPosition : this.position,
                Functions.concat(new StringBuilder(), this.prefix, "  "),
                this.readCache,
                this.writeCache,
                this.classCache);
    }

    // Walks the length-prefixed sections until the requested key is reached or passed.
    @Override
    public final boolean findField(int key) {
        while (true) {
            if (this.position >= this.endPosition) {
                // Once the end is reached, the last header read still counts as found.
                return this.nextKey == key;
            }
            if (this.nextKey == key) {
                return true;
            }
            // Keys are compared as decimal strings. Looking for 10 while the next key is 9 returns
            // false at once, because "9" sorts after "10".
            if (String.valueOf(this.nextKey).compareTo(String.valueOf(key)) > 0) {
                return false;
            }

            int savedPos = this.position;
            this.parcel.setDataPosition(savedPos);
            // Each header is a size followed by a key. The size counts from the header's start, so
            // savedPos + size lands on the next header.
            int sectionSize = this.parcel.readInt();
            this.nextKey = this.parcel.readInt();
            this.position = savedPos + sectionSize;
        }
    }

    // Back-fills the size of the previous section, then writes a placeholder size and the new key.
    @Override
    public final void startField(int key) {
        // Example: if the header for key 3 is at 100 and the next startField call comes at 140, it
        // writes 40 at 100 and then returns to 140.
        if (this.currentKey >= 0) {
            int prevKeyPos = this.offsetsByKey.get(this.currentKey);
            int pos = this.parcel.dataPosition();
            this.parcel.setDataPosition(prevKeyPos);
            this.parcel.writeInt(pos - prevKeyPos);
            this.parcel.setDataPosition(pos);
        }
        this.currentKey = key;
        this.offsetsByKey.put(key, this.parcel.dataPosition());
        // The 0 is a placeholder that the next startField call overwrites.
        this.parcel.writeInt(0);
        this.parcel.writeInt(key);
    }
}
