// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.directionboard.data.DirectionBoardState
// (not served): the phases of a direction board (shown, updated, hidden).
package com.baidu.navisdk.api.routeguide.directionboard.data;

public enum DirectionBoardState {
    SHOW, UPDATE, HIDE
}
