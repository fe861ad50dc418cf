/*
 * Supplies a CancellationToken that never reports cancellation: isCancellationRequested always
 * returns false, and registering a listener returns a fresh source's token without keeping the
 * listener.
 */
package com.talnono.etp.reciever

import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener

class LocationCancellationToken : CancellationToken() {
    override fun onCanceledRequested(p0: OnTokenCanceledListener): CancellationToken {
        return CancellationTokenSource().token
    }

    override fun isCancellationRequested(): Boolean {
        return false
    }
}
