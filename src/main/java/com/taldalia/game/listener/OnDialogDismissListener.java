/*
 * Argument-free callback for dialog dismissal; implementers learn nothing about how the dialog
 * closed.
 */
package com.taldalia.game.listener;

public interface OnDialogDismissListener {
    void onDismiss();
}
