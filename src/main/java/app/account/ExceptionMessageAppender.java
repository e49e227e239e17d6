package app.account;

public final class ExceptionMessageAppender {
    /**
     * Adds the exception message to the provided StringBuilder.
     *
     * @param e    exception to read
     * @param sb   StringBuilder instance
     * @return the builder's full content
     */
    public static String appendExceptionMessage(Exception e, StringBuilder sb) {
        sb.append(e.getMessage());
        return sb.toString();
    }
}
