/*
 * Converts the API RefreshType into the material center's MaterialRefreshType, mapping each value
 * to the one with the same name.
 */
package com.baidu.navisdk.impl.material.utils;

import com.baidu.mapframework.mertialcenter.utils.MaterialRefreshType;
import com.baidu.navisdk.api.material.data.RefreshType;

import kotlin.NoWhenBranchMatchedException;

public final class MaterialUtils
{
  public static final MaterialRefreshType toMaterialCenterType(RefreshType src)
  {
    switch (src)
    {
    case BUSINESS: 
      return MaterialRefreshType.BUSINESS;
    case CONTAINER: 
      return MaterialRefreshType.CONTAINER;
    case MATERIAL: 
      return MaterialRefreshType.MATERIAL;
    default: 
      // Any value outside the three cases throws NoWhenBranchMatchedException, and a null src
      // throws NullPointerException at the switch.
      throw new NoWhenBranchMatchedException();
    }
  }
}
