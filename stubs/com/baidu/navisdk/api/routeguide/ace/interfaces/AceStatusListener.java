// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.ace.interfaces.AceStatusListener (not served): told when the car enters or leaves a green-wave area or green line.
package com.baidu.navisdk.api.routeguide.ace.interfaces;

public interface AceStatusListener {
    void onAceStatus(com.baidu.navisdk.api.routeguide.ace.data.AceStatus status, int code);
}
