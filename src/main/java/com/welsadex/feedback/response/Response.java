/*
 * Holds a server reply's success code and message, read from matching JSON fields.
 */
package com.welsadex.feedback.response;

public class Response {
    private int success;
    private String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
