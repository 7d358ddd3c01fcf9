/*
 * Declares a java.util.Observable subclass that adds no members of its own.
 */
package com.mirito.szrb.livenews;

import java.util.Observable;

public class LiveNewsObservable extends Observable {

}
