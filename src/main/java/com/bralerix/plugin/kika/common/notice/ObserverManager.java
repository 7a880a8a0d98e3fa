/*
 * A process-wide registry of observers keyed by int notice code. Observers register for a code,
 * and notify calls each one registered for it in registration order, passing two longs and an
 * object. Registration, removal and the snapshot that notify takes share the instance lock, while
 * the callbacks run outside it on the caller's thread.
 */
package com.bralerix.plugin.kika.common.notice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands a notice with a code to the observers of that code.
 */
public class ObserverManager {
    private static ObserverManager sInstance;
    private final Map<Integer, List<Observer>> mObservers = new HashMap<>();

    public static synchronized ObserverManager getInstance() {
        if (sInstance == null) {
            sInstance = new ObserverManager();
        }
        return sInstance;
    }

    public synchronized void addObserver(int code, Observer observer) {
        List<Observer> observers = mObservers.get(code);
        if (observers == null) {
            observers = new ArrayList<>();
            mObservers.put(code, observers);
        }
        observers.add(observer);
    }

    public synchronized void removeObserver(int code, Observer observer) {
        List<Observer> observers = mObservers.get(code);
        if (observers != null) {
            observers.remove(observer);
        }
    }

    public void notify(int code, long arg1, long arg2, Object obj) {
        List<Observer> observers;
        synchronized (this) {
            // The list is copied under the lock so that observers can add or remove themselves
            // during callbacks; a code with no observers gives an empty pass.
            observers = mObservers.containsKey(code) ? new ArrayList<>(mObservers.get(code)) : new ArrayList<Observer>();
        }
        for (Observer observer : observers) {
            observer.onNotify(code, arg1, arg2, obj);
        }
    }

    public interface Observer {
        void onNotify(int code, long arg1, long arg2, Object obj);
    }
}
