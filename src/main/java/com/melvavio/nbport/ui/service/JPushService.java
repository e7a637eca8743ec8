/*
 * Subclasses the JPush SDK's JCommonService without adding or overriding anything.
 */
package com.melvavio.nbport.ui.service;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
