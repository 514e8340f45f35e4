/*
 * A LoadResult holding an integer error code, with equality based only on that code: two instances
 * are equal exactly when their codes match. hashCode returns the code itself, keeping it
 * consistent with equals.
 */
package app.result;

import text.StringUtils;

public final class ErrorResult implements LoadResult {
    public final int errorCode;

    public ErrorResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorResult)) {
            return false;
        }
        ErrorResult other = (ErrorResult) obj;
        return this.errorCode == other.errorCode;
    }

    public final int hashCode() {
        return this.errorCode;
    }

    public final String toString() {
        // The text is built from the prefix "Failure(errorCode=", the code and a closing
        // parenthesis.
        return StringUtils.concat(new StringBuilder("Failure(errorCode="), this.errorCode, ")");
    }
}
