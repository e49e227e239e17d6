/*
 * Builds a two-button warning dialog from a layout inflated at runtime, looking up every resource
 * id by name through ResourceUtil. The private constructor means instances come only from
 * WarningDialog.Builder, which creates the dialog, inflates the root view, and finds the title,
 * message and two button views. NegativeClickListener and PositiveClickListener each run the
 * matching listener stored on the builder, if one is set, and then dismiss the dialog.
 */
package com.taldalia.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taldalia.game.utils.ResourceUtil;

public final class WarningDialog extends Dialog
{
        private WarningDialog(Context context, int themeResId) {
            super(context, themeResId);
        }
    
        public static final class Builder {
            public View rootView;
              public Button negativeButton, positiveButton;
              public TextView titleView, messageView;
              public View.OnClickListener negativeListener;
              View.OnClickListener positiveListener;
            public WarningDialog dialog;
            
              public Builder(Context context) {
                // The dialog is created with the named style before any view exists. The layout is
                // then inflated with a null parent, so layout attributes on its root element are
                // not applied by this inflate.
                this.dialog = new WarningDialog(context, ResourceUtil.getStyleId(context, "LeLanGf_loading_progress_dialog"));
                this.rootView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "lelangf_dialog_warning"), null);
                // The casts assume these names refer to a TextView and a Button in the inflated
                // layout; a view of another type there would fail the cast with a
                // ClassCastException.
                this.titleView = (TextView)this.rootView.findViewById(ResourceUtil.getId(context, "dialog_title"));
                this.messageView = (TextView)this.rootView.findViewById(ResourceUtil.getId(context, "dialog_message"));
                this.negativeButton = (Button)this.rootView.findViewById(ResourceUtil.getId(context, "dialog_button_negative"));
                this.positiveButton = (Button)this.rootView.findViewById(ResourceUtil.getId(context, "dialog_button_positive"));
              }
    
          public final static class NegativeClickListener implements View.OnClickListener {
                final WarningDialog.Builder builder;
                
                  public NegativeClickListener(WarningDialog.Builder builder) {
                    this.builder = builder;
                  }
                  
                  @Override
                  public final void onClick(View view) {
                    // The listener is read from the builder at click time, so a negativeListener
                    // assigned after this object was created still takes effect; if it is null,
                    // the click only dismisses.
                    if (this.builder.negativeListener != null){
                      this.builder.negativeListener.onClick(view);
                    }
                    // Dismissal comes after the caller's listener, so that listener runs while the
                    // dialog is still showing.
                    this.builder.dialog.dismiss();
                  }
            }
    
          public static final class PositiveClickListener implements View.OnClickListener {
            final Builder builder;
            
            public PositiveClickListener(Builder builder) {
              this.builder = builder;
              }
              
              @Override
              public final void onClick(View view) {
                // The order is the same as in the negative case: the builder's positiveListener
                // runs first if set, then the dialog is dismissed.
                if (this.builder.positiveListener != null){
                  this.builder.positiveListener.onClick(view);
                }
                this.builder.dialog.dismiss();
              }
            }
         }
}
