// Stand-in for Baidu map 1.x MKGeneralListener (the key check's callback; the app passes null).
package com.baidu.mapapi;

public interface MKGeneralListener {
}
