// Stand-in for the Baidu map SDK (no registry serves it): the coordinate type passed to
// SDKInitializer.setCoordType.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
