// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.module.pronavi.model.ProNaviModel (not in the first
// commit): the guidance page's configuration that the page hands to its UI context. No member of it is read yet.
package com.baidu.navisdk.module.pronavi.model;

public class ProNaviModel {
}
