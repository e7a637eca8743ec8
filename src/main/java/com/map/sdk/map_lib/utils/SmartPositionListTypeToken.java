package com.map.sdk.map_lib.utils;

import com.google.gson.reflect.TypeToken;
import com.map.sdk.map_lib.subscribe.routePlan.PathDt;

import java.util.List;

/**
 * This subclass captures the full generic list type, so Gson can deserialize
 * SmartPositionResultList elements instead of raw maps.
 */
public class SmartPositionListTypeToken extends TypeToken<List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList>> {
}
