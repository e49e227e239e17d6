package app.account;

import android.text.TextUtils;

/** Empty input ends the chain with code -1 and an empty result. */
public final class EmptyInputCheck implements ChannelFactory {
  /**
   * A nonzero code stops the chain, so empty input is never looked up in the cache or masked.
   */
  @Override
  public final ResultHolder<String> createChannel(String input) {
    return TextUtils.isEmpty(input)
        ? new ResultHolder<String>(-1, "")
        : new ResultHolder<String>(0, input);
  }
}
