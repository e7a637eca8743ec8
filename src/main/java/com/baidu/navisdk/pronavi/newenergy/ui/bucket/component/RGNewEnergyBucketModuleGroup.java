/*
 * Bucket group component bound to NewEnergyUiContext. It adds nothing to RGBucketGroupComponent
 * beyond passing the context to the constructor.
 */
package com.baidu.navisdk.pronavi.newenergy.ui.bucket.component;

import com.baidu.navisdk.pronavi.newenergy.NewEnergyUiContext;
import com.baidu.navisdk.pronavi.ui.bucket.component.RGBucketGroupComponent;

public final class RGNewEnergyBucketModuleGroup extends RGBucketGroupComponent<NewEnergyUiContext> {

    public RGNewEnergyBucketModuleGroup(NewEnergyUiContext context) {
        super(context);
    }
}
