/*
 * Stand-in for the Sunmi/Woyou device printer service (woyou.aidlservice.jiuiv5): onBind returns an
 * IWoyouService that records every call; the record is readable through the static accessors.
 */
package woyou.aidlservice.jiuiv5;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class PrinterService extends Service {
    /** One call: name is text, lineWrap, raw, fontSize or alignment; value is its argument. */
    public static final class Op {
        public final String name;
        public final Object value;

        Op(String name, Object value) {
            this.name = name;
            this.value = value;
        }
    }

    private static final List<Op> OPS = new ArrayList<>();

    public static List<Op> getOps() {
        synchronized (OPS) {
            return new ArrayList<>(OPS);
        }
    }

    /** The printed text, each line wrap as a newline. */
    public static String getPrintedText() {
        StringBuilder sb = new StringBuilder();
        for (Op op : getOps()) {
            if (op.name.equals("text")) sb.append(op.value);
            if (op.name.equals("lineWrap")) for (int i = 0; i < (Integer) op.value; i++) sb.append('\n');
        }
        return sb.toString();
    }

    public static void clear() {
        synchronized (OPS) {
            OPS.clear();
        }
    }

    private static void record(String name, Object value, ICallback callback) throws RemoteException {
        synchronized (OPS) {
            OPS.add(new Op(name, value));
        }
        // Every call reports success at once and nothing reaches a printer, unlike the device
        // printer service, which drives the printer hardware.
        if (callback != null) callback.onRunResult(true);
    }

    private final IWoyouService.Stub binder = new IWoyouService.Stub() {
        @Override
        public void printText(String text, ICallback callback) throws RemoteException {
            record("text", text, callback);
        }

        @Override
        public void lineWrap(int n, ICallback callback) throws RemoteException {
            record("lineWrap", n, callback);
        }

        @Override
        public void sendRAWData(byte[] data, ICallback callback) throws RemoteException {
            record("raw", data.clone(), callback);
        }

        @Override
        public void setFontSize(float fontSize, ICallback callback) throws RemoteException {
            record("fontSize", fontSize, callback);
        }

        @Override
        public void setAlignment(int alignment, ICallback callback) throws RemoteException {
            record("alignment", alignment, callback);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
