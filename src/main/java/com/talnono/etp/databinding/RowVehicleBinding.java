package com.talnono.etp.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Declares no bound views or methods here; only the ViewBinding type is named.
 */
public final class RowVehicleBinding implements ViewBinding {
}
