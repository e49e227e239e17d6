/*
 * Supplies the minimum, maximum and default of a selectable count.
 */
package app.account;

// 提供选择数量相关信息
public interface CountProvider {
    int getMinCount();

    int getMaxCount();

    int getDefaultCount();
}
