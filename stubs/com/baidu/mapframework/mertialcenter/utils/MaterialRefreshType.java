// Stand-in for the Baidu map framework's material refresh scope (com.baidu.mapframework.mertialcenter.utils.
// MaterialRefreshType).
package com.baidu.mapframework.mertialcenter.utils;

public enum MaterialRefreshType {
    BUSINESS,
    CONTAINER,
    MATERIAL
}
