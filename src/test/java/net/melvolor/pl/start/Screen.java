package net.melvolor.pl.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The player's part: the screen on top (the showing dialog or popup window, else the resumed activity), and the
 * player's tap, type and back on it. Activities the app starts are launched as Android would, from their intents.
 */
public final class Screen {
    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();
    /** How many of the toasts shown were printed. */
    private static int toastsPrinted;
    /** The notifications printed. */
    private static final java.util.Set<android.app.Notification> NOTIFIED = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    private Screen() {
    }

    /** The launched activity is the bottom of the stack. */
    static void opened(ActivityController<? extends Activity> controller) {
        OPENED.clear();
        OPENED.add(controller);
    }

    /** Runs the main looper, launches each activity the app started to resumed and takes finished ones away. */
    @SuppressWarnings("unchecked")
    public static void follow() {
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            View shown = root(top());
            if (shown != null) {
                frame(shown);
            }
            changed = false;
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                changed = true;
                if (android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(intent.getAction())) {
                    // the system's settings page: the player turns the overlay permission on there
                    org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
                    System.out.println("start: the player allows drawing over other apps in the system settings");
                    continue;
                }
                if (android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(intent.getAction())) {
                    // the system's settings page: the player allows installs there and goes back, which
                    // the page answers with RESULT_CANCELED to the activity that asked, if it is still open
                    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
                    System.out.println("start: the player allows installing unknown apps in the system settings and goes back");
                    Activity asked = top(OPENED);
                    if (asked != null && !asked.isFinishing()) {
                        shadowOf(asked).receiveResult(intent, Activity.RESULT_CANCELED, null);
                    }
                    continue;
                }
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                    allow(intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
                    continue;
                }
                String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
                if (name == null) {
                    ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                    name = info == null ? intent.toString() : info.activityInfo.name;
                }
                Activity below = top(OPENED);
                try {
                    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
                    if (below != null) {
                        OPENED.get(OPENED.size() - 1).pause();
                    }
                    OPENED.add(Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true));
                    if (below != null) {
                        OPENED.get(OPENED.size() - 2).stop();
                    }
                } catch (Throwable e) {
                    System.out.println("start: " + name + " can't open: " + e.toString().replace('\n', ' '));
                }
            }
            for (int i = OPENED.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = OPENED.get(i);
                if (controller.get().isFinishing() || controller.get().isDestroyed()) {
                    changed = true;
                    OPENED.remove(i);
                    if (!controller.get().isDestroyed()) {
                        controller.pause().stop().destroy();
                    }
                    if (i == OPENED.size() && i > 0) {
                        OPENED.get(i - 1).start().resume();
                    }
                }
            }
        }
    }

    /** The system's permission dialog: the player taps Allow, and the activity that asked gets the result. */
    private static void allow(String[] names) {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            Activity activity = OPENED.get(i).get();
            org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            if (asked != null && java.util.Arrays.equals(asked.requestedPermissions, names)) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                System.out.println("start: the player allows " + String.join(", ", names));
                activity.onRequestPermissionsResult(asked.requestCode, names, new int[names.length]); // each PERMISSION_GRANTED (0)
                return;
            }
        }
    }

    /** The texts of the toasts shown since the last call (a toast with its own view: that view's texts). */
    public static List<String> toasts() {
        List<android.widget.Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        List<String> texts = new ArrayList<>();
        for (; toastsPrinted < shown.size(); toastsPrinted++) {
            android.widget.Toast toast = shown.get(toastsPrinted);
            StringBuilder text = new StringBuilder();
            if (toast.getView() == null) {
                text.append((String) org.robolectric.util.ReflectionHelpers.getField(shadowOf(toast), "text"));
            } else {
                texts(toast.getView(), text);
            }
            texts.add(text.toString().trim());
        }
        return texts;
    }

    /** Each notification shown since the last call, as its title: text. */
    public static List<String> notifications() {
        android.app.NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
        List<String> texts = new ArrayList<>();
        for (android.app.Notification shown : shadowOf(manager).getAllNotifications()) {
            if (NOTIFIED.add(shown)) {
                texts.add(shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + ": "
                        + shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
            }
        }
        return texts;
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(' ').append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The frame the device draws: each view's scroll animation (a drawer's slide) goes on to the clock's time. */
    private static void frame(View view) {
        view.computeScroll();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            frame(((ViewGroup) view).getChildAt(i));
        }
    }

    private static Activity top(List<ActivityController<? extends Activity>> opened) {
        return opened.isEmpty() ? null : opened.get(opened.size() - 1).get();
    }

    /** The showing dialog or popup window, else the top activity. */
    public static Object top() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup;
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && !covered(dialogs.get(i).getContext())) {
                return dialogs.get(i);
            }
        }
        return top(OPENED);
    }

    /** A dialog of an opened activity that another activity covers is out of sight until that one finishes. */
    private static boolean covered(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        for (ActivityController<? extends Activity> opened : OPENED) {
            if (opened.get() == context) {
                return context != top(OPENED);
            }
        }
        return false;
    }

    static View root(Object top) {
        View root = top instanceof Dialog ? ((Dialog) top).getWindow().getDecorView()
                : top instanceof PopupWindow ? ((PopupWindow) top).getContentView()
                : top instanceof Activity ? ((Activity) top).getWindow().getDecorView() : null;
        View content = root == null ? null : root.findViewById(android.R.id.content);
        return content != null ? content : root;
    }

    /** The top screen as the player sees it: its class, then each visible view, indented by nesting. */
    public static String print() {
        Object top = top();
        StringBuilder out = new StringBuilder("screen " + (top == null ? "none" : top.getClass().getName()) + "\n");
        print(root(top), 1, out);
        for (View overlay : overlays()) {
            out.append("overlay ").append(overlay.getClass().getName()).append('\n');
            print(overlay, 1, out);
        }
        return out.toString();
    }

    /** Windows the app itself added over the screens (the float ball), named by their class. */
    static List<View> overlays() {
        List<View> overlays = new ArrayList<>();
        for (View view : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            String type = view.getClass().getName();
            if (view.isShown() && !type.startsWith("android.") && !type.startsWith("com.android.")) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    private static void print(View view, int depth, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        String id = idName(view);
        if (id != null) {
            out.append(" #").append(id);
        }
        if (view instanceof EditText && ((EditText) view).getText().length() == 0 && ((EditText) view).getHint() != null) {
            out.append(" hint \"").append(((EditText) view).getHint()).append('"');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof CompoundButton) {
            out.append(((CompoundButton) view).isChecked() ? " [on]" : " [off]");
        }
        if (view instanceof WebView) {
            out.append(" ").append(shadowOf((WebView) view).getLastLoadedUrl());
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), depth + 1, out);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The visible view on the top screen whose id name, or shown text (an empty EditText's hint), is x. */
    public static View find(String x) {
        View found = find(root(top()), x);
        for (View overlay : overlays()) {
            if (found == null) {
                found = x.equals(overlay.getClass().getSimpleName()) ? overlay : find(overlay, x);
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("no " + x + " on " + print());
        }
        return found;
    }

    private static View find(View view, String x) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (x.equals(idName(view)) || view instanceof TextView && (x.equals(((TextView) view).getText().toString())
                || ((TextView) view).getText().length() == 0 && ((TextView) view).getHint() != null
                && x.equals(((TextView) view).getHint().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), x);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps x: the view, or the nearest parent that listens, or the list item that holds it, else a touch on x. */
    public static void tap(String x) {
        View view = find(x);
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners() || v instanceof CompoundButton) {
                v.performClick();
                break;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
            if (v.getParent() == null || !(v.getParent() instanceof View)) {
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            }
        }
        follow();
    }

    /** Holds a finger on x: the list item that holds it, else the nearest view that listens for a long press. */
    public static void hold(String x) {
        View view = find(x);
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView && ((AdapterView<?>) v.getParent()).getOnItemLongClickListener() != null) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
                break;
            }
            if (v.isLongClickable()) {
                v.performLongClick();
                break;
            }
        }
        follow();
    }

    /** Sets the text of EditText x. */
    public static void type(String x, String text) {
        List<EditText> boxes = new ArrayList<>();
        boxes(find(x), boxes);
        if (boxes.isEmpty()) {
            throw new IllegalArgumentException("no text field " + x + " on " + print());
        }
        // a field holding one box takes the text; a code input's boxes take a character each
        for (int i = 0; i < boxes.size(); i++) {
            boxes.get(i).setText(boxes.size() == 1 ? text : text.substring(i, i + 1));
        }
        follow();
    }

    private static void boxes(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            boxes(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The back key to the top dialog or popup, else to the top activity (its onKeyDown, then onBackPressed). */
    public static void back() {
        Object top = top();
        if (top instanceof Dialog) {
            ((Dialog) top).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            ((Dialog) top).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (top instanceof PopupWindow) {
            ((PopupWindow) top).dismiss();
        } else if (top instanceof Activity) {
            ((Activity) top).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            ((Activity) top).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        follow();
    }
}
