// Stand-in for the Baidu map framework's module tags (com.baidu.mapframework.nirvana.module.Module): names the
// part of the app a task or event belongs to.
package com.baidu.mapframework.nirvana.module;

public enum Module {
    FAVORITE_MODULE,
    MAP_ENGINE
}
