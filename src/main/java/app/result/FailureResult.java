package app.result;

import text.StringUtils;

/**
 * An ActionResult holding an integer error code, with equality based only on that code. hashCode
 * returns the code, matching equals.
 */
public final class FailureResult implements ActionResult {
    public final int errorCode;

    public FailureResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FailureResult)) {
            return false;
        }
        FailureResult other = (FailureResult) obj;
        return this.errorCode == other.errorCode;
    }

    public final int hashCode() {
        return this.errorCode;
    }

    public final String toString() {
        // Uses the same prefix as ErrorResult, so both print the same text for equal codes.
        return StringUtils.concat(new StringBuilder("Failure(errorCode="), this.errorCode, ")");
    }
}
