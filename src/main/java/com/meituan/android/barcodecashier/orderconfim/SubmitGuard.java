/*
 * Holds one mutable flag, shared by reference between the confirm screen and the dispatcher it is
 * handed to.
 */
package com.meituan.android.barcodecashier.orderconfim;

/**
 * Marks a screen whose payment was handed to a payer that runs on after pay() returns, so the
 * screen does not submit the same order twice.
 */
public final class SubmitGuard {
    public boolean submitting;
}
