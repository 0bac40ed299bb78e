/*
 * Combines five results into one MembershipPageRes, casting each argument to a raw List in
 * parameter order.
 */
package com.solvilix.news.home.reading.tab;

import rx.functions.Func5;

import com.solvilix.news.common.model.MembershipPageRes;

import java.util.List;

public final class MembershipPageCreator implements Func5 {

    @Override
    public final Object call(Object userInfo, Object operationRes, Object upgradeHintBeanList, Object subscribeButtonBeanList, Object freeTrainVideoList) {
        return new MembershipPageRes((List) userInfo, (List) operationRes, (List) upgradeHintBeanList, (List) subscribeButtonBeanList, (List) freeTrainVideoList);
    }
}
