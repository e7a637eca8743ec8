/*
 * Plain event object posted on the favorites event bus, carrying a sync status, the data-service
 * action it concerns and a token.
 */
package com.baidu.navisdk.impl.favorites.event;

import com.baidu.navisdk.impl.favorites.database.FavDataService;

public class FavSyncEvent {
    public int status;
    public FavDataService.FavDataAction action;
    public int token;

    @Override
    public String toString() {
        return "status:" + status + "action:" + action + "token:" + token;
    }
}
