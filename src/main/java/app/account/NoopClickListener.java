package app.account;

import android.view.View;

/** A click listener that is entirely empty. */
public final class NoopClickListener
        implements
        View.OnClickListener
{
    @Override
    public final void onClick(View v)
    {
    }
}
