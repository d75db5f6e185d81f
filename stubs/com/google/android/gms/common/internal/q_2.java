// Stand-in for the gms host's cancel token interface: the host is not on these machines.
package com.google.android.gms.common.internal;

import android.os.IInterface;

public interface q_2 extends IInterface {
}
