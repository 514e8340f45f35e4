/*
 * Immutable line and column pair that compares by value. equals and hashCode both use exactly
 * these two fields, so equal locations always hash alike.
 */
package app.core.model;

public final class TextLocation {
    public final long line;
    public final long column;

    public TextLocation(long line, long column) {
        this.line = line;
        this.column = column;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextLocation)) {
            return false;
        }
        TextLocation textLocation = (TextLocation) obj;
        if (this.line != textLocation.line) {
            return false;
        }
        return this.column == textLocation.column;
    }

    @Override
    public final int hashCode() {
        long lineValue = this.line;
        long columnValue = this.column;
        return (((int) (lineValue ^ (lineValue >>> 32))) * 31) + ((int) (columnValue ^ (columnValue >>> 32)));
    }

    @Override
    public final String toString() {
        // Prints with the prefix "Location", not the class name.
        return "Location(line = " + this.line + ", column = " + this.column + ")";
    }
}
