// Stand-in for the POS printer SDK (a device library, not served here): supplies the bytes of a print job.
package net.posprinter.posprinterface;

import java.util.List;

public interface ProcessData {
    List<byte[]> processDataBeforeSend();
}
