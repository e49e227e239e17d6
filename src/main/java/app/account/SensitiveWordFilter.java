/*
 * Masks sensitive words by passing text through the ChannelFactory steps in filterChain. Each step
 * returns a ResultHolder, and any code other than 0 ends the run with that step's data. The steps
 * are, in order: an empty-input check, a cache lookup, whole-word masking of the inherited
 * blockedWords, then substring masking of partialWords. Masked spans are written as the
 * placeholder mask2, which filter and filterAsync swap for the inherited mask; the result is
 * stored in the inherited cache when the text changed. initFilters, called from the constructor,
 * also builds a checkers list that reports matches instead of masking.
 */
package app.account;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.SensitivecallBack;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Sensitive word filter: a chain of checks and a chain of masking steps, backed by a result cache. */
public final class SensitiveWordFilter extends ShieldManager {
  public static SensitiveWordFilter instance;

  /**
   * Empty input ends with code -1 and a cache hit with code 1 and the cached text. The
   * blockedWords (whole word) and partialWords (substring) tests give code 1 with empty data on a
   * match, and code 0 with empty data otherwise or when their list is null.
   */
  public ArrayList checkers;

  /** Placeholder for masked words; replaced by the final mask at the end of filtering. */
  public String mask2 = "!!!~~~@@@@###";

  /**
   * filter and filterAsync walk this list from index 0, feeding each step's data to the next.
   */
  public ArrayList filterChain;

  public SensitiveWordFilter() {
    initFilters();
  }

  /**
   * Returns whether the content contains any non-empty word of the list (as a whole word if
   * wholeWord is set), ignoring case.
   */
  public static boolean containsSensitive(SensitiveWordFilter owner, String content,
      CopyOnWriteArrayList lanList, boolean wholeWord) {
    boolean result = false;
    // Example with wholeWord true and word 'Bad': the keyword is ' bad ', so 'so bad here' matches
    // but 'bad' alone or 'badly' does not, since the content is not padded here. With wholeWord
    // false, 'badly' matches.
    for (int i = 0; i < lanList.size(); i++) {
      String word = (String) lanList.get(i);
      String wordC = word.toLowerCase(Locale.ROOT);
      if (!TextUtils.isEmpty(wordC)) {
        // A null content throws NullPointerException here, but only once a non-empty word is
        // reached.
        String contentC = content.toLowerCase();
        String keyword = wrapKeyword(word.toLowerCase(), wholeWord);
        if (contentC.contains(keyword)) {
          result = true;
          break;
        }
      }
    }
    return result;
  }

  public final void initFilters() {
    ChannelFactory checkCache = new ChannelFactory() {
      @Override
      public final ResultHolder<String> createChannel(String content) {
        // An empty or missing cached value counts as a miss and passes the content on with code 0.
        // A hit stops the chain with code 1 and the cached, already masked text.
        String chacheHit = cache.get(content);
        return TextUtils.isEmpty(chacheHit)
            ? new ResultHolder<>(0, (String) content)
            : new ResultHolder<>(1, chacheHit);
      }
    };
    // The same empty-check and cache step instances are shared by both lists.
    EmptyInputCheck emptyInputCheck = new EmptyInputCheck();

    checkers = new ArrayList<>();
    checkers.add(emptyInputCheck);
    checkers.add(checkCache);
    checkers.add(new ChannelFactory() {
      @Override
      public final ResultHolder createChannel(String content) {
        ResultHolder result;
        if (blockedWords != null) {
          NeoLog.i("onCheck",
              "ShieldManger onCheck lanList:",
              String.valueOf(blockedWords.size()));
          SensitiveWordFilter owner = SensitiveWordFilter.this;
          result = containsSensitive(owner, content, blockedWords, true)
              ? new ResultHolder<String>(1, "")
              : new ResultHolder<String>(0, "");
        } else {
          NeoLog.i("onCheck",
              "ShieldManger onCheck lanList is null !!!",
              "");
          result = new ResultHolder<String>(0, "");
        }
        return result;
      }
    });
    checkers.add(new ChannelFactory() {
      @Override
      public final ResultHolder createChannel(String content) {
        ResultHolder result;
        if (partialWords != null) {
          NeoLog.i("onCheck",
              "ShieldManger onCheck lanList:",
              String.valueOf(partialWords.size()));
          SensitiveWordFilter owner = SensitiveWordFilter.this;
          result = containsSensitive(owner, content, partialWords, false)
              ? new ResultHolder<String>(1, "")
              : new ResultHolder<String>(0, "");
        } else {
          NeoLog.i("onCheck",
              "ShieldManger onCheck lanList is null !!!",
              "");
          result = new ResultHolder<String>(0, "");
        }
        return result;
      }
    });

    filterChain = new ArrayList<>();
    filterChain.add(emptyInputCheck);
    filterChain.add(checkCache);
    filterChain.add(new ChannelFactory() {
      @Override
      public final ResultHolder<String> createChannel(String content) {
        if (SensitiveWordFilter.this.blockedWords != null) {
          // padded so that words at both ends match as whole words
          String currentContent = TextUtils.isEmpty(content) ? "" : " " + content + " ";
          boolean hasChanged = false;
          // Example with word 'bad': in ' a Bad day ', the span ' Bad ' is replaced by mask2
          // wrapped in single spaces. Once the padding is trimmed, mask2 sits between 'a ' and '
          // day'.
          for (int i = 0; i < SensitiveWordFilter.this.blockedWords.size(); i++) {
            String word = SensitiveWordFilter.this.blockedWords.get(i);
            if (!TextUtils.isEmpty(word)) {
              // The loop repeats because neighbouring matches share a space. In ' bad bad ' the
              // first replace uses up the middle space, so the second word is only masked on the
              // next pass.
              while (currentContent.toLowerCase().contains(wrapKeyword(word, true))) {
                String maskedWord = " " + SensitiveWordFilter.this.mask2 + " ";
                String contentC;
                try {
                  // Flag 2 is Pattern.CASE_INSENSITIVE. The keyword is compiled as a regular
                  // expression, so a word like 'a+b', found literally by contains, may not match
                  // and falls to the plain replace below. A word like 'c++' makes compile throw
                  // and reaches the catch.
                  Matcher matcher = Pattern.compile(wrapKeyword(word, true), 2).matcher(currentContent);
                  contentC = matcher.replaceAll(maskedWord);
                  if (currentContent.equals(contentC)) {
                    // the pattern masked nothing: fall back to a plain replace
                    contentC = contentC.replace(wrapKeyword(word, true), maskedWord);
                    if (currentContent.equals(contentC)) {
                      // nothing can be masked, stop to avoid looping forever
                      hasChanged = true;
                      break;
                    }
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                  contentC = currentContent.replace(wrapKeyword(word, true), maskedWord);
                  if (currentContent.equals(contentC)) {
                    hasChanged = true;
                    break;
                  }
                }
                currentContent = contentC;
                hasChanged = true;
              }
            }
          }
          if (currentContent.startsWith(StringBuilders.newBuilder(" ")
              .append(SensitiveWordFilter.this.mask2)
              .toString())) {
            currentContent = currentContent.substring(1);
          }
          if (currentContent.endsWith(SensitiveWordFilter.this.mask2 + " ")) {
            currentContent = currentContent.substring(0, currentContent.length() - 1);
          }
          // hasChanged is also true when a word was found but could not be replaced, so the
          // padding is trimmed then too.
          if (hasChanged) {
            try {
              if (!TextUtils.isEmpty(currentContent)) {
                if (currentContent.startsWith(" ") && currentContent.length() > 1) {
                  currentContent = currentContent.substring(1);
                }
                if (currentContent.endsWith(" ")) {
                  currentContent = currentContent.substring(0, currentContent.length() - 1);
                }
              } else {
                currentContent = "";
              }
            } catch (Exception e) {
            }
          } else if (!TextUtils.isEmpty(content)) {
            // nothing masked: drop the padding again
            currentContent = content;
          }
          // Code 0 lets the partialWords step run on the masked text.
          return new ResultHolder<>(0, currentContent);
        } else {
          NeoLog.i("checksensitive",
              "ShieldManger checksensitive lanList is null !!!",
              "");
          return new ResultHolder<>(0, content);
        }
      }
    });
    filterChain.add(new ChannelFactory() {
      @Override
      public final ResultHolder<String> createChannel(String content) {
        if (SensitiveWordFilter.this.partialWords != null) {
          String currentContent = content;
          if (TextUtils.isEmpty(content)) {
            currentContent = "";
          }
          int i = 0;
          // Each word is replaced in a single replaceAll with no repeat loop, and later words see
          // text that already holds mask2.
          while (i < SensitiveWordFilter.this.partialWords.size()) {
            String word = SensitiveWordFilter.this.partialWords.get(i);
            if (!TextUtils.isEmpty(word)) {
              String contentC = currentContent.toLowerCase();
              // Partial words are matched anywhere in the text, lower-cased content against the
              // lower-cased word, and each match is replaced by the mask without added spaces.
              String keyword = wrapKeyword(word.toLowerCase(), false);
              if (contentC.contains(keyword)) {
                try {
                  // For example, 'Badge' with word 'bad' becomes mask2 followed by 'ge'. If
                  // compile throws, the catch does a case-sensitive literal replace with the word
                  // as given.
                  Pattern pattern = Pattern.compile(wrapKeyword(word, false), 2);
                  Matcher matcher = pattern.matcher(currentContent);
                  String maskedWord = SensitiveWordFilter.this.mask2;
                  currentContent = matcher.replaceAll(maskedWord);
                } catch (Exception e) {
                  String p1 = SensitiveWordFilter.this.mask2;
                  currentContent = currentContent.replace(wrapKeyword(word, false), p1);
                }
              }
            }
            i++;
          }
          return new ResultHolder<>(0, currentContent);
        } else {
          NeoLog.i("checksensitive",
              "ShieldManger checksensitive lanList is null !!!",
              "");
          return new ResultHolder<>(0, content);
        }
      }
    });
  }

  /**
   * Empty word -> ""; whole-word keywords are lower-cased and wrapped in spaces, others are
   * returned as they are.
   */
  public static String wrapKeyword(String wordC, boolean wholeWord) {
    // TextUtils.isEmpty also treats null as empty, so a null word gives ''.
    if (TextUtils.isEmpty(wordC)) {
      return "";
    } else {
      return wholeWord
          ? StringBuilders.newBuilder(" ").append(wordC.toLowerCase()).append(" ").toString()
          : wordC;
    }
  }

  /**
   * Example: 'so bad' with 'bad' in blockedWords becomes 'so', a space and mask2, passes the
   * partial step, then has mask2 swapped for mask and is cached. Empty input stops at the first
   * step with '', which equals the input and is not cached.
   */
  public final String filter(String originalContent) {
    int i;
    String currentContent = originalContent;
    for (i = 0; i < filterChain.size(); i++) {
      ResultHolder result = ((ChannelFactory) filterChain.get(i)).createChannel(currentContent);
      currentContent = (String) result.data;
      if (result.code != 0) {
        break;
      }
    }
    // The swap runs after the chain, so cached text, which already holds mask, passes through
    // unchanged.
    String result2 = currentContent.replace(mask2, mask);
    // Only changed text is cached; a cache hit stores the same value again under its key.
    if (!originalContent.equals(result2)) {
      cache.put(originalContent, result2);
    }
    return result2;
  }

  /**
   * Runs the same steps as filter on the calling thread and invokes the callback before returning.
   */
  public final void filterAsync(final String originalContent,
      SensitivecallBack callback) {
    String currentContent = originalContent;
    int i = 0;
    while (i < filterChain.size()) {
      ResultHolder result = ((ChannelFactory) filterChain.get(i)).createChannel(currentContent);
      currentContent = (String) result.data;
      if (result.code != 0) {
        break;
      }
      i++;
    }
    String result2 = currentContent.replace(mask2, mask);
    if (!originalContent.equals(result2)) {
      cache.put(originalContent, result2);
    }
    callback.onSuccess(result2);
  }
}
