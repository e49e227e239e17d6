package net.melvolor.pl.start;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import net.melvolor.pl.start.neo.NeoSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;


/**
 * The program's start. Robolectric is Android's host: it creates the Application the manifest
 * names (or the Neo SDK's with --neo) and launches the launcher activity, the server stand-ins of
 * stubs/ listen on loopback, and then the game scripts' part is played: each word of the command
 * line that names a method of the bridge (UnityInterface, or NeoSDK with --neo), or a
 * {@code full.ClassName.method}, is called with the words after it as its arguments. An Activity,
 * Context or Application parameter gets the running one, a callback interface a printing proxy.
 * The main looper runs after each call, and the services the app started run; UnitySendMessage prints what reaches Unity.
 */
public class Start {
    static final String UNITY_BRIDGE = "com.taldalia.unitysdk.UnityInterface";
    static final String NEO_BRIDGE = "com.fenlevo.neosdk.NeoSDK";
    static final String NEO_APPLICATION = "com.fenlevo.neosdk.module.NeoApplication";
    /** The player's words, each at the index of how many words it takes: back, tap X, type X TEXT; then hold X and swipe. */
    static final List<String> PLAYER = Arrays.asList("back", "tap", "type", "hold", "swipe");

    public static void main(String[] args) {
        // Arrays.asList is fixed-size, and remove below needs a mutable copy.
        List<String> words = new ArrayList<>(Arrays.asList(args));
        // This drops only the first "--neo" and reports whether there was one.
        boolean neo = words.remove("--neo");
        if (neo && load(NEO_APPLICATION) == null) {
            System.out.println("start: " + NEO_APPLICATION + " is not in the build");
        }
        System.setProperty("start.neo", String.valueOf(neo));
        // JUnit creates the session, not main, so the words reach it through system properties.
        // JSON keeps words that contain spaces intact.
        System.setProperty("start.words", new org.json.JSONArray(words).toString());
        // NeoSession's package names NeoApplication as the Application (its robolectric.properties)
        Class<?> session = neo && load(NEO_APPLICATION) != null ? NeoSession.class : Session.class;
        Result result = new JUnitCore().run(Request.aClass(session));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code is 0 only when the session passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @org.robolectric.annotation.Config(shadows = PageLoads.class)
    public static class Session {
        @Test
        public void run() throws Exception {
            Servers.start();
            // a device on a network holds Android's sticky network-state broadcast, which a receiver gets as it registers
            RuntimeEnvironment.getApplication().sendStickyBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
            Activity activity = AppLauncher.launch();
            System.out.println("start: " + activity.getApplication().getClass().getName()
                    + " with " + activity.getClass().getName());
            boolean neo = Boolean.getBoolean("start.neo");
            // This is null when the bridge class is not in the build. Then only player words and
            // full.ClassName.method words can run.
            Object bridge = bridge(neo ? NEO_BRIDGE : UNITY_BRIDGE);
            org.json.JSONArray words = new org.json.JSONArray(System.getProperty("start.words", "[]"));
            List<String> all = new ArrayList<>();
            for (int i = 0; i < words.length(); i++) {
                all.add(words.getString(i));
            }
            Map<Class<?>, Object> instances = new HashMap<>();
            int i = 0;
            while (i < all.size()) {
                String word = all.get(i++);
                if (PLAYER.contains(word)) {
                    List<String> said = new ArrayList<>();
                    // back takes 0 words, tap 1 and type 2 (their index). hold and swipe take
                    // fixed counts, 1 and 0. When the words run out early, said.get throws and the
                    // word is printed as failed.
                    while (i < all.size() && said.size() < (word.equals("hold") ? 1 : word.equals("swipe") ? 0 : PLAYER.indexOf(word))) {
                        said.add(all.get(i++));
                    }
                    System.out.println(word + " " + String.join(" ", said));
                    try {
                        if (word.equals("tap")) {
                            Screen.tap(said.get(0));
                        } else if (word.equals("hold")) {
                            Screen.hold(said.get(0));
                        } else if (word.equals("swipe")) {
                            // the game's task goes from the recent tasks: the services it started hear that
                            Services.swipe(activity.getIntent());
                        } else if (word.equals("type")) {
                            // sms:NUMBER is the code the player reads in the SMS the LeLan server stand-in sent,
                            // code:ACCOUNT the one the Neo server stand-in sent to that account
                            String text = said.get(1).startsWith("sms:") ? loopback.LeLanServer.smsSent.get(said.get(1).substring(4))
                                    : said.get(1).startsWith("code:") ? loopback.NeoServer.codes.get(said.get(1).substring(5)) : said.get(1);
                            Screen.type(said.get(0), text);
                        } else {
                            Screen.back();
                        }
                        // the player's word takes half a second of the device's clock: work it delays
                        // that long (a code input's wait for more typing) comes due
                        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
                    } catch (RuntimeException e) {
                        // A failing player word is printed and the session goes on. settle still
                        // runs.
                        System.out.println("  " + e.toString().replace('\n', ' '));
                    }
                    settle();
                    continue;
                }
                Object target = bridge;
                Class<?> type = bridge == null ? null : bridge.getClass();
                String name = word;
                // Bridge methods win: a word that is both a bridge method and a class.method calls
                // the bridge.
                if (type == null || !hasMethod(type, word)) {
                    int dot = word.lastIndexOf('.');
                    // dot > 0, so a word that starts with a dot is never split into class and
                    // method.
                    type = dot > 0 ? load(word.substring(0, dot)) : null;
                    name = dot > 0 ? word.substring(dot + 1) : word;
                    if (type == null || !hasMethod(type, name)) {
                        System.out.println("start: no method " + word + " in the build");
                        continue;
                    }
                    // Reuses the instance made for this class by an earlier word. On first use
                    // this is null, and it is filled below when the method is not static.
                    target = instances.get(type);
                }
                List<String> callArgs = new ArrayList<>();
                // Arguments end at the next word that is itself a call. A word naming a bridge
                // method can therefore never be passed as an argument.
                while (i < all.size() && !isCall(bridge, all.get(i))) {
                    callArgs.add(all.get(i++));
                }
                // Overloads are chosen by the count of word-filled parameters. When two have the
                // same count, whichever getMethods lists first is taken.
                Method method = pick(type, name, callArgs.size());
                if (method == null) {
                    System.out.println("start: " + word + " takes no " + callArgs.size() + " arguments");
                    continue;
                }
                if (target == null && !Modifier.isStatic(method.getModifiers())) {
                    target = instance(type);
                    instances.put(type, target);
                }
                // A word that cannot be converted throws here, outside the try below.
                Object[] values = values(method, callArgs, activity);
                System.out.println("call " + word + callArgs);
                try {
                    // Exceptions from inside the method arrive as InvocationTargetException. They
                    // are printed as "threw" and the session goes on.
                    Object returned = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : target, values);
                    if (method.getReturnType() != void.class) {
                        System.out.println("  returned " + returned);
                    }
                } catch (java.lang.reflect.InvocationTargetException e) {
                    System.out.println("  threw " + e.getCause());
                }
                settle();
            }
            Servers.stop();
        }
    }

    /**
     * A missing bridge class gives null. A bridge that exists but cannot be instantiated fails the
     * session.
     */
    static Object bridge(String className) {
        Class<?> type = load(className);
        if (type == null) {
            System.out.println("start: " + className + " is not in the build");
            return null;
        }
        try {
            return instance(type);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The one instance a class keeps (its static getInstance()), else a new one. */
    static Object instance(Class<?> type) throws Exception {
        // Only public methods are seen, and the first static no-argument getInstance wins.
        for (Method m : type.getMethods()) {
            if (m.getName().equals("getInstance") && m.getParameterCount() == 0 && Modifier.isStatic(m.getModifiers())) {
                return m.invoke(null);
            }
        }
        // Otherwise the class needs a no-argument constructor, or this throws.
        return type.getDeclaredConstructor().newInstance();
    }

    static Class<?> load(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            return null;
        }
    }

    static boolean isCall(Object bridge, String word) {
        // && binds tighter than ||. A player word is always a call; a bridge method is a call only
        // when there is a bridge.
        if (PLAYER.contains(word) || bridge != null && hasMethod(bridge.getClass(), word)) {
            return true;
        }
        int dot = word.lastIndexOf('.');
        // JSON arguments can hold dots, as in {"x":1.5}, so they are never taken for class.method.
        if (dot <= 0 || word.startsWith("{") || word.startsWith("[")) {
            return false;
        }
        Class<?> type = load(word.substring(0, dot));
        return type != null && hasMethod(type, word.substring(dot + 1));
    }

    static boolean hasMethod(Class<?> type, String name) {
        // getMethods lists public methods, including inherited ones.
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** The overload of that name whose parameters, less those the start fills in, match the count. */
    static Method pick(Class<?> type, String name, int given) {
        for (Method m : type.getMethods()) {
            if (!m.getName().equals(name)) {
                continue;
            }
            // For example, login(Activity, String, Callback) wants one word: the Activity and the
            // Callback are filled in.
            int wanted = 0;
            for (Class<?> p : m.getParameterTypes()) {
                if (!injected(p)) {
                    wanted++;
                }
            }
            if (wanted == given) {
                return m;
            }
        }
        return null;
    }

    static boolean injected(Class<?> p) {
        // Map, List and CharSequence are interfaces, but convert builds them from words. Every
        // other interface gets a printing proxy.
        return Context.class.isAssignableFrom(p) || (p.isInterface() && p != Map.class && p != List.class
                && p != CharSequence.class);
    }

    static Object[] values(Method method, List<String> given, Activity activity) throws Exception {
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        Iterator<String> next = given.iterator();
        for (int k = 0; k < types.length; k++) {
            Class<?> p = types[k];
            // Application is checked before Context because an Application is itself a Context.
            if (Application.class.isAssignableFrom(p)) {
                values[k] = activity.getApplication();
            } else if (Context.class.isAssignableFrom(p)) {
                values[k] = activity;
            } else if (injected(p)) {
                values[k] = printing(p);
            } else {
                // pick matched the count of words, so next() never runs out here.
                values[k] = convert(p, next.next());
            }
        }
        return values;
    }

    static Object convert(Class<?> p, String text) throws Exception {
        if (p == String.class || p == CharSequence.class) {
            return text;
        } else if (p == int.class || p == Integer.class) {
            return Integer.parseInt(text);
        } else if (p == long.class || p == Long.class) {
            return Long.parseLong(text);
        } else if (p == boolean.class || p == Boolean.class) {
            return Boolean.parseBoolean(text);
        } else if (p == float.class || p == Float.class) {
            return Float.parseFloat(text);
        } else if (p == double.class || p == Double.class) {
            return Double.parseDouble(text);
        } else if (p == byte[].class) {
            return text.getBytes("UTF-8");
        } else if (p == Map.class || p == HashMap.class) {
            JSONObject json = new JSONObject(text);
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Values that are not strings stay as org.json returns them; a nested object stays
                // a JSONObject.
                map.put(key, json.get(key) instanceof String ? json.getString(key) : json.get(key));
            }
            return map;
        } else if (p == ArrayList.class || p == List.class) {
            org.json.JSONArray array = new org.json.JSONArray(text);
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.get(i));
            }
            return list;
        }
        // Any other parameter type, such as an arbitrary class, cannot come from a word.
        throw new IllegalArgumentException("start can't pass " + text + " as " + p.getName());
    }

    /** A callback the game would implement: prints each call, as Unity's AndroidJavaProxy does. */
    static Object printing(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                // toString gives the interface's simple name. Other Object methods run on the
                // Class object.
                return m.getName().equals("toString") ? type.getSimpleName() : m.invoke(type, a);
            }
            System.out.println("callback " + type.getSimpleName() + "." + m.getName()
                    + (a == null ? "[]" : Arrays.deepToString(a)));
            Class<?> r = m.getReturnType();
            // A boolean callback answers false, and object or void callbacks answer null.
            return r == boolean.class ? false : r.isPrimitive() && r != void.class ? 0 : null;
        });
    }

    /** Runs the main looper while background work (requests to the stand-ins) comes back, then prints the screen. */
    static void settle() throws InterruptedException {
        // This runs on wall time, 1500 ms unless -Dstart.settle is set. It always lasts the whole
        // time, even when nothing is pending.
        long end = System.currentTimeMillis() + Long.getLong("start.settle", 1500);
        while (System.currentTimeMillis() < end) {
            Screen.follow();
            Services.follow();
            Thread.sleep(20);
        }
        for (String toast : Screen.toasts()) {
            System.out.println("toast " + toast);
        }
        for (String notification : Screen.notifications()) {
            System.out.println("notification " + notification);
        }
        System.out.print(Screen.print());
    }
}
