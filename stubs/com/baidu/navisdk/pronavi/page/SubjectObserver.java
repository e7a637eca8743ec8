// Stand-in for the Baidu navigation SDK's marker interface of com.baidu.navisdk.pronavi.page (not served): the
// guidance page is an observer of the engine's subjects (see BasePage.update).
package com.baidu.navisdk.pronavi.page;

public interface SubjectObserver {
}
