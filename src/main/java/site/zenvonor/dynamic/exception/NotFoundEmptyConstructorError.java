/*
 * Error type with an optional message; as an IllegalAccessError subclass it is unchecked.
 */
package site.zenvonor.dynamic.exception;

public class NotFoundEmptyConstructorError extends IllegalAccessError {

    public NotFoundEmptyConstructorError() {
    }

    public NotFoundEmptyConstructorError(String s) {
        super(s);
    }
}
