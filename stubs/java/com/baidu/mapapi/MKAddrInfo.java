// Stand-in for Baidu map 1.x MKAddrInfo (a geocoding result); the app only declares a field of it.
package com.baidu.mapapi;

public class MKAddrInfo {
}
