/*
 * Base click listener that ignores repeat clicks on the same view id within 1000 ms and passes
 * accepted clicks to the abstract OnClick. Subclasses implement OnClick. The static click() method
 * attaches one listener to several views, and those views then share its timestamp map keyed by
 * view id.
 */
package app.account;

import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public abstract class DebouncedClickListener implements View.OnClickListener {
   private final Map<Integer, Long> mMap = new HashMap<>();

   public static void click(DebouncedClickListener listener, View... views) {
      View[] viewArray = views;
      int count = views.length;

      for(int i = 0; i < count; ++i) {
         View view = viewArray[i];
         view.setOnClickListener(listener);
      }

   }

   public abstract void OnClick(View view);

   // Ignores clicks on the same view id within one second of the last accepted one
   public void onClick(View view, DebouncedClickListener listener) {
      Long lastClickTime = (Long)this.mMap.get(view.getId());
      long currentTime = SystemClock.elapsedRealtime();
      if (lastClickTime == null || currentTime - lastClickTime >= 1000L) {
         this.mMap.put(view.getId(), currentTime);
         listener.OnClick(view);
      }
   }

   @Override
   public void onClick(View view) {
      Long lastClickTime = (Long)this.mMap.get(view.getId());
      long currentTime = SystemClock.elapsedRealtime();
      // Example: after a click is accepted at 5000 ms, a click at 5800 ms is dropped and one at
      // 6000 ms is accepted.
      if (lastClickTime == null || currentTime - lastClickTime >= 1000L) {
         this.mMap.put(view.getId(), currentTime);
         this.OnClick(view);
      }
   }
}
