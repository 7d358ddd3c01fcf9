/*
 * Observable whose single call both marks it changed and notifies every registered observer.
 */
package com.mirito.szrb.service;

import java.util.Observable;

public class DataObservable extends Observable {

    public void notifyDataChanged() {
        // java.util.Observable ignores notifyObservers unless setChanged was called first.
        setChanged();
        notifyObservers();
    }
}
