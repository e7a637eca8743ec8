/*
 * Adapts the material API to the MaterialCenter singleton. Listeners are wrapped in a
 * MaterialListenerAdapter and the refresh type is converted with MaterialUtils before both are
 * passed on, while material lookups by container id go straight through.
 */
package com.baidu.navisdk.impl.material;

import com.baidu.mapframework.mertialcenter.MaterialCenter;
import com.baidu.navisdk.api.material.MaterialApi;
import com.baidu.navisdk.api.material.data.MaterialData;
import com.baidu.navisdk.api.material.data.RefreshType;
import com.baidu.navisdk.api.material.interfaces.MaterialListener;
import com.baidu.navisdk.autoinject.annotation.Instance;
import com.baidu.navisdk.impl.material.interfaces.MaterialListenerAdapter;
import com.baidu.navisdk.impl.material.utils.MaterialUtils;

import java.util.LinkedHashMap;
import java.util.List;

@Instance
public final class MaterialImpl
  implements MaterialApi
{
  public MaterialImpl()
  {
    new LinkedHashMap();
  }
  
  @Override
  public void addListener(MaterialListener listener, RefreshType refreshType, String refreshVal, String extParam)
  {
    // Each call builds a new adapter, which prepares and binds the listener to native code and
    // takes its native pointer.
    MaterialCenter.getInstance().addListener(new MaterialListenerAdapter(listener), MaterialUtils.toMaterialCenterType(refreshType), refreshVal, extParam);
  }
  
  @Override
  public List<MaterialData> getMaterials(String containerId)
  {
    return MaterialCenter.getInstance().getMaterials(containerId);
  }
  
  @Override
  public void register()
  {
    MaterialApi.Companion.registerInstance(this);
  }
  
  @Override
  public void removeListener(MaterialListener listener, RefreshType refreshType, String refreshVal, String extParam)
  {
    // This builds a fresh adapter rather than reusing the one from addListener, so the listener is
    // prepared and bound again before removal.
    MaterialCenter.getInstance().removeListener(new MaterialListenerAdapter(listener), MaterialUtils.toMaterialCenterType(refreshType), refreshVal, extParam);
  }
  
  @Override
  public void unregister()
  {
    MaterialApi.Companion.unregisterInstance(this);
  }
}
