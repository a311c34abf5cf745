// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves:
// the coordinate system the SDK takes points in.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
