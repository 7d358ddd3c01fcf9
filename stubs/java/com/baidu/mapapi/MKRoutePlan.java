// Stand-in for Baidu map 1.x MKRoutePlan (a route result); the app only declares a field of it.
package com.baidu.mapapi;

public class MKRoutePlan {
}
