package me.prinora.autosize.internal;

/**
 * 用来取消对某个页面的适配，实现 {@link CancelAdapt} 接口即可
 */
public interface CancelAdapt {
}
