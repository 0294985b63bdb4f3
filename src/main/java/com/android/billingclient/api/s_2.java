package com.android.billingclient.api;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.intrinsics.UndispatchedKt;

public final class s_2 {
    /** Runs block on receiver in the scope's coroutine without dispatch; the result, or COROUTINE_SUSPENDED. */
    public static Object y(ScopeCoroutine scope, Object receiver, Function2 block) {
        return UndispatchedKt.startUndispatchedOrReturn(scope, receiver, block);
    }
}
