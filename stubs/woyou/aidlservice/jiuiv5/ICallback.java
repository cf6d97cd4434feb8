/* Stand-in for the ICallback AIDL type of the Sunmi/Woyou device printer service: told when a print call has run. */
package woyou.aidlservice.jiuiv5;

import android.os.RemoteException;

/**
 * Unlike AIDL-generated types, this does not extend IInterface.
 */
public interface ICallback {
    void onRunResult(boolean isSuccess) throws RemoteException;
}
