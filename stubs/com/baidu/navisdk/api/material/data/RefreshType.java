// Stand-in for the Baidu navigation SDK's material refresh scope (com.baidu.navisdk.api.material.data.RefreshType).
package com.baidu.navisdk.api.material.data;

public enum RefreshType {
    BUSINESS,
    CONTAINER,
    MATERIAL
}
