/*
 * Keeps one shared map from string keys to SafeLiveData behind a lazily created singleton, so
 * different screens can post and observe by key. SafeLiveData changes standard LiveData delivery
 * in three ways. Lifecycle observers are marked by reflection as having already seen the current
 * value. Forever observers are wrapped so the delivery made during registration is dropped.
 * postValue goes through a main-thread Handler. Together these make observers see only values set
 * after they register.
 */
package app.account;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class LiveDataRegistry {
    /**
     * Raw map from key to SafeLiveData; all access goes through the synchronized getLiveData.
     */
    public final HashMap liveDataMap;

    public LiveDataRegistry() {
        this.liveDataMap = new HashMap();
    }

    /**
     * The instance is created when getInstance first touches this holder, and class initialization
     * makes that creation thread-safe.
     */
    public static final class SingletonHolder {
        public static final LiveDataRegistry INSTANCE = new LiveDataRegistry();
    }

    public static LiveDataRegistry getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Creates the entry on first request, so a key always returns the same instance. The element
     * type is not checked, so callers must agree on what each key carries.
     */
    public final synchronized SafeLiveData getLiveData(String key) {
        if (!this.liveDataMap.containsKey(key)) {
            this.liveDataMap.put(key, new SafeLiveData());
        }
        return (SafeLiveData) this.liveDataMap.get(key);
    }

    public static final class SafeLiveData<T> extends MutableLiveData<T> {
        /**
         * Maps each caller's observer to its wrapper so that removeObserver can find the object
         * actually registered with LiveData.
         */
        public HashMap observerMap = new HashMap();

        public Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public final void observe(LifecycleOwner lifecycleOwner, Observer<? super T> observer) {
            // Registration must come first, because fixVersion looks up the wrapper that
            // super.observe just added. If reflection fails, the error is only printed and the
            // observer receives the current value like a normal LiveData observer.
            super.observe(lifecycleOwner, observer);
            try {
                fixVersion((Observer<T>) observer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void observeForever(Observer<? super T> observer) {
            if (!this.observerMap.containsKey(observer)) {
                this.observerMap.put(observer, new ForeverObserverWrapper<>(observer));
            }
            Observer wrapper = (Observer) this.observerMap.get(observer);
            super.observeForever(wrapper);
        }

        @Override
        public final void removeObserver(Observer<? super T> observer) {
            Observer ob = null;
            if (this.observerMap.containsKey(observer)) {
                ob = (Observer) this.observerMap.remove(observer);
            }
            // Falls back to the caller's own observer when no wrapper is stored, which covers
            // observers added through observe.
            super.removeObserver(ob != null ? ob : observer);
        }

        @Override
        public final void postValue(T value) {
            // Each call queues its own setValue, so every posted value is delivered in order;
            // unlike LiveData.postValue, rapid posts are not merged into the last one.
            this.mainHandler.post(new PostValueTask(value));
        }

        // Sets the observer wrapper's last version to the current data version so the
        // newly registered observer does not receive the value set before it.
        public final void fixVersion(Observer<T> observer) throws Exception {
            Object Wrapper = null;
            // Reads the private LiveData fields mObservers, mVersion and mLastVersion by name, so
            // this depends on AndroidX lifecycle internals and throws if they change.
            Field fieldObservers = LiveData.class.getDeclaredField("mObservers");
            fieldObservers.setAccessible(true);
            Object objectObservers = fieldObservers.get(this);
            Class<?> classObservers = objectObservers.getClass();
            Method methodGet = classObservers.getDeclaredMethod("get", Object.class);
            methodGet.setAccessible(true);
            // The observer map's get returns an entry for the observer, so the wrapper is taken
            // from its value.
            Object object_Entry = methodGet.invoke(objectObservers, observer);
            if (object_Entry instanceof Map.Entry) {
                Wrapper = ((Map.Entry) object_Entry).getValue();
            }
            if (Wrapper == null) {
                throw new NullPointerException("Wrapper can not be bull!");
            }
            // The lifecycle wrapper's mLastVersion is declared in its superclass, so the field is
            // looked up there.
            Class<?> classObserverWrapper = Wrapper.getClass().getSuperclass();
            Field fieldLastVersion = classObserverWrapper.getDeclaredField("mLastVersion");
            fieldLastVersion.setAccessible(true);
            Field fieldVersion = LiveData.class.getDeclaredField("mVersion");
            fieldVersion.setAccessible(true);
            Object objectVersion = fieldVersion.get(this);
            // Example: if data has been set three times, mVersion is 3 and the wrapper's
            // mLastVersion becomes 3, so the pending dispatch finds nothing newer and skips it.
            fieldLastVersion.set(Wrapper, objectVersion);
        }

        public final class PostValueTask implements Runnable {
            public Object value;

            public PostValueTask(Object value) {
                this.value = value;
            }

            @Override
            public final void run() {
                // Runs on the main looper, which setValue requires.
                SafeLiveData.this.setValue((T) this.value);
            }
        }
    }

    public static final class ForeverObserverWrapper<T> implements Observer<T> {
        public Observer<T> delegate;

        public ForeverObserverWrapper(Observer<T> observer) {
            this.delegate = observer;
        }

        @Override
        public final void onChanged(T o) {
            // A null delegate makes the wrapper a no-op.
            if (this.delegate != null) {
                boolean skip = false;
                // A delivery triggered later by setValue has no LiveData.observeForever frame on
                // the stack, so it passes through.
                StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
                if (stacks != null && stacks.length > 0) {
                    // Skip the delivery that happens while the observer is being registered
                    for (StackTraceElement stack : stacks) {
                        if (LiveData.class.getName().equals(stack.getClassName()) && "observeForever".equals(stack.getMethodName())) {
                            skip = true;
                            break;
                        }
                    }
                }
                if (skip) {
                    return;
                }
                this.delegate.onChanged(o);
            }
        }
    }
}
