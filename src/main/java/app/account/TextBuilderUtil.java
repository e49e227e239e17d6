package app.account;

import java.util.ArrayList;

// 文本构建工具类
public final class TextBuilderUtil {
    /**
     * 刷新文本行功能函数
     * @param stringBuilder 包含当前行内容的StringBuilder
     * @param lineContent 当前行的内容
     * @param textLines 存储所有行内容的ArrayList
     * @param suffix 行末附加的后缀字符串
     * @param keyword 行末附加的关键字字符串
     * @return 返回一个全新的StringBuilder实例，用于新的行构建
     */
    public static StringBuilder flushLine(StringBuilder stringBuilder,
                                          String lineContent, ArrayList textLines, String suffix,
                                          String keyword) {
        // Adds two entries per call, the finished line and then suffix plus keyword, so the list
        // grows by 2 each time.
        textLines.add(stringBuilder.append(lineContent).toString());
        textLines.add(suffix + keyword);
        // A new builder is returned, so the caller must use it in place of the one passed in.
        return new StringBuilder();
    }

}
