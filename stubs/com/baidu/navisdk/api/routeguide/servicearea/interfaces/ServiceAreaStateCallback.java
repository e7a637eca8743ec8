// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.servicearea.interfaces.ServiceAreaStateCallback (not served): told when the car enters or leaves a service area.
package com.baidu.navisdk.api.routeguide.servicearea.interfaces;

public interface ServiceAreaStateCallback {
    void onServiceAreaState(ServiceAreaState state);
}
