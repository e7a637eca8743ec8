// Stand-in for the Baidu navigation SDK's sync business description (com.baidu.navisdk.impl.favorites.
// controllers.BusinessInfoCallback): gives the sync engine a business's settings.
package com.baidu.navisdk.impl.favorites.controllers;

import org.json.JSONObject;

public interface BusinessInfoCallback {
    JSONObject getBusinessInfo();
}
