/*
 * Creates a ResultHolder for a channel identified by name.
 */
package app.account;

public interface ChannelFactory {
    ResultHolder createChannel(String name);
}
