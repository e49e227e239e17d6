/*
 * Static helpers that put plain text on the system clipboard and read it back as a string.
 */
package com.obmelor.xianxia;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardTools {
    // 复制文本到剪贴板
    public static void copyTextToClipboard(Context activity, final String text) throws Exception {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip gets a null label, and setting it replaces whatever the clipboard held before.
        ClipData clip = ClipData.newPlainText(null, text);
        clipboard.setPrimaryClip(clip);
    }

    public static String getTextFromClipboard(Context activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipDescription description = clipboard.getPrimaryClipDescription();
            // Only plain-text clips are read, and only their first item.
            if (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                ClipData clip = clipboard.getPrimaryClip();
                ClipData.Item item = clip.getItemAt(0);
                String pasteData = item.getText().toString();
                return pasteData;
            }
        }
        // With no clipboard service, no clip, or a clip that is not plain text, the caller gets
        // the literal text "null", not a null reference.
        return "null";
    }
}
