/*
 * Stand-in for the business platform's ErrorCode: a code and a message text with %s placeholders.
 */
package kd.bos.exception;

public class ErrorCode {

    private final String code;
    private final String message;

    public ErrorCode(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
