/*
 * Wraps an API-level material listener as a native material listener by preparing it, binding it,
 * and then giving its native pointer to the base class.
 */
package com.baidu.navisdk.impl.material.interfaces;

import com.baidu.mapframework.mertialcenter.model.NativeMaterialListener;
import com.baidu.navisdk.api.material.interfaces.MaterialListener;

public final class MaterialListenerAdapter
  extends NativeMaterialListener
{
  private MaterialListener listener;
  
  public MaterialListenerAdapter(MaterialListener realListener)
  {
    listener = realListener;
    listener.prepare();
    listener.bindNative();
    setNativeListenerPtr(listener.getNativePtr());
  }
}
