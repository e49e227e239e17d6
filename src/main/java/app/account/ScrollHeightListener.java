package app.account;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 全局布局监听器，用于在 ScrollView 和其子 TextView 完成布局后，
 * 调整 TextView 高度以适配 ScrollView 的高度。
 *
 * 作用：
 * 当 TextView 的高度小于 ScrollView 时，使 TextView 占满整个 ScrollView 高度。
 * 回调执行一次后即移除自身。
 */
public final class ScrollHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /** ScrollView 实例，用于获取其高度 */
    public final ScrollView scrollView;

    /** TextView 实例，用于调整其高度 */
    public final TextView contentView;

    /**
     * 构造函数
     *
     * @param scrollView  ScrollView 容器
     * @param contentView ScrollView 中的 TextView
     */
    public ScrollHeightListener(ScrollView scrollView, TextView contentView) {
        this.scrollView = scrollView;
        this.contentView = contentView;
    }

    /**
     * 当视图树布局完成时调用的回调方法。
     */
    @Override
    public final void onGlobalLayout() {
        // Only grows contentView to match scrollViewHeight, for example from 200 to 480 px;
        // content taller than the ScrollView is left alone so it can scroll.
        int scrollViewHeight = scrollView.getHeight();
        if (contentView.getHeight() < scrollViewHeight) {
            contentView.setHeight(scrollViewHeight);
        }

        ViewTreeObserver observer = scrollView.getViewTreeObserver();
        // Removed after the first pass; otherwise every later layout would run this again, and
        // setHeight itself triggers a layout.
        observer.removeOnGlobalLayoutListener(this);
    }
}
